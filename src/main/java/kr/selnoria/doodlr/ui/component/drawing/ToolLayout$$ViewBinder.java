/*
 * Connects a ToolLayout to the views of its inflated hierarchy. bind finds each required view by
 * id in source through the Finder, casts it to the field's type and stores it in the target's
 * package-private fields. It then attaches listeners that pass clicks and touches on to the
 * target's handler methods. Several ids are looked up more than once, so one view can be both a
 * single field and an element of a list field. unbind sets every field that bind assigned back to
 * null.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.widget.PenButton;

// Generated code from Butter Knife. Do not modify!
public class ToolLayout$$ViewBinder<T extends ToolLayout> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call takes a description naming the fields and methods that depend on
   * that id. The Finder uses it in the error it raises when the id is missing, so binding stops at
   * the first absent view and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_button, "field 'btnLayout'");
    target.btnLayout = finder.castView(view, R.id.layout_button, "field 'btnLayout'");
    view = finder.findRequiredView(source, R.id.layout_text_confirm, "field 'layoutTextConfirm'");
    target.layoutTextConfirm = finder.castView(view, R.id.layout_text_confirm, "field 'layoutTextConfirm'");
    view = finder.findRequiredView(source, R.id.btn_pen, "field 'penBtn', method 'swapColors', and method 'onTouchPen'");
    target.penBtn = finder.castView(view, R.id.btn_pen, "field 'penBtn'");
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has handled the
    // previous one, so rapid repeated taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.swapColors(p0);
      }
    });
    // The handler's boolean goes back to the framework unchanged. True marks the event as
    // consumed, so the view's own touch handling, including click detection, is skipped for that
    // event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchPen(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_undo, "field 'undoBtn', method 'onClickUndo', and method 'onTouchUndoRedo'");
    target.undoBtn = finder.castView(view, R.id.btn_undo, "field 'undoBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClickUndo(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchUndoRedo(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom, "field 'zoomBtn', method 'showZoomLayout', and method 'onTouchZoom'");
    target.zoomBtn = finder.castView(view, R.id.btn_zoom, "field 'zoomBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showZoomLayout(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        // onTouchZoom returns false while a zoom is active. That leaves the event to the button's
        // normal handling, so the click listener above can reach showZoomLayout.
        return target.onTouchZoom(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_zoom_cancel, "field 'zoomCancelBtn' and method 'hideZoomLayout'");
    target.zoomCancelBtn = finder.castView(view, R.id.btn_zoom_cancel, "field 'zoomCancelBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // hideZoomLayout takes no View, so the clicked view is dropped here.
        target.hideZoomLayout();
      }
    });
    // The three seekbar containers are declared as plain View in ToolLayout, so they are assigned
    // without castView.
    view = finder.findRequiredView(source, R.id.layout_pen_seekbar, "field 'penWidthSeekBarLayout'");
    target.penWidthSeekBarLayout = view;
    view = finder.findRequiredView(source, R.id.layout_undo_seekbar, "field 'undoSeekBarLayout'");
    target.undoSeekBarLayout = view;
    view = finder.findRequiredView(source, R.id.layout_more_seekbar, "field 'moreSeekBarLayout'");
    target.moreSeekBarLayout = view;
    view = finder.findRequiredView(source, R.id.seekbar_pen_width, "field 'penWidthSeekBar'");
    target.penWidthSeekBar = finder.castView(view, R.id.seekbar_pen_width, "field 'penWidthSeekBar'");
    view = finder.findRequiredView(source, R.id.seekbar_undo, "field 'undoSeekBar'");
    target.undoSeekBar = finder.castView(view, R.id.seekbar_undo, "field 'undoSeekBar'");
    view = finder.findRequiredView(source, R.id.seekbar_more, "field 'moreSeekBar'");
    target.moreSeekBar = finder.castView(view, R.id.seekbar_more, "field 'moreSeekBar'");
    view = finder.findRequiredView(source, R.id.seekbar_zoom, "field 'zoomSeekBar'");
    target.zoomSeekBar = finder.castView(view, R.id.seekbar_zoom, "field 'zoomSeekBar'");
    // These four text buttons are looked up only to attach click handlers. btn_text also reaches
    // the target through the buttons list below.
    view = finder.findRequiredView(source, R.id.btn_text, "method 'showDrawTextDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showDrawTextDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text_invert, "method 'invertTextColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.invertTextColor();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text_cancel, "method 'cancelTextDraw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.cancelTextDraw();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_text_confirm, "method 'drawText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.drawText();
      }
    });
    // btn_more has no click handler; all of its behaviour comes from onTouchMore.
    view = finder.findRequiredView(source, R.id.btn_more, "method 'onTouchMore'");
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(
        View p0,
        MotionEvent p1
      ) {
        return target.onTouchMore(p0, p1);
      }
    });
    // The list fields look the same ids up again, so their elements are the same view objects
    // bound above. Element order follows the id order here, and ToolLayout relies on it when it
    // indexes penWidthSeekBarButtons, undoSeekBarButtons and moreSeekBarButtons by slot position.
    target.buttons = ButterKnife.Finder.listOf(
        (ImageButton) finder.findRequiredView(source, R.id.btn_undo, "field 'buttons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.btn_zoom, "field 'buttons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.btn_text, "field 'buttons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.btn_more, "field 'buttons'")
    );
    target.penWidthSeekBarButtons = ButterKnife.Finder.listOf(
        (PenButton) finder.findRequiredView(source, R.id.btn_pen_width_0, "field 'penWidthSeekBarButtons'"), 
        (PenButton) finder.findRequiredView(source, R.id.btn_pen_width_1, "field 'penWidthSeekBarButtons'"), 
        (PenButton) finder.findRequiredView(source, R.id.btn_pen_width_2, "field 'penWidthSeekBarButtons'"), 
        (PenButton) finder.findRequiredView(source, R.id.btn_pen_width_3, "field 'penWidthSeekBarButtons'"), 
        (PenButton) finder.findRequiredView(source, R.id.btn_pen_width_4, "field 'penWidthSeekBarButtons'")
    );
    target.undoSeekBarButtons = ButterKnife.Finder.listOf(
        (ImageButton) finder.findRequiredView(source, R.id.fake_btn_undo, "field 'undoSeekBarButtons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.fake_btn_redo, "field 'undoSeekBarButtons'")
    );
    target.moreSeekBarButtons = ButterKnife.Finder.listOf(
        (ImageButton) finder.findRequiredView(source, R.id.fake_btn_invert, "field 'moreSeekBarButtons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.fake_btn_delete, "field 'moreSeekBarButtons'"), 
        (ImageButton) finder.findRequiredView(source, R.id.fake_btn_more, "field 'moreSeekBarButtons'")
    );
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views and keep their
   * reference to target.
   */
  @Override public void unbind(T target) {
    target.btnLayout = null;
    target.layoutTextConfirm = null;
    target.penBtn = null;
    target.undoBtn = null;
    target.zoomBtn = null;
    target.zoomCancelBtn = null;
    target.penWidthSeekBarLayout = null;
    target.undoSeekBarLayout = null;
    target.moreSeekBarLayout = null;
    target.penWidthSeekBar = null;
    target.undoSeekBar = null;
    target.moreSeekBar = null;
    target.zoomSeekBar = null;
    target.buttons = null;
    target.penWidthSeekBarButtons = null;
    target.undoSeekBarButtons = null;
    target.moreSeekBarButtons = null;
  }
}
