/*
 * Connects a PenCustomizeFragment to its inflated layout. bind looks up eight views by id from the
 * source and casts seven of them into the target's matching fields. It also attaches debounced
 * clicks on the save, set-default and clear views, which call savePenWidths, resetPenSize and
 * clearCanvasView. unbind later drops the seven field references.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kr.selnoria.doodlr.R;

public class PenCustomizeFragment$$ViewBinder<T extends PenCustomizeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent; the quoted text
    // names the member in that failure message.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.seekbar_penWidth, "field 'penWidthCustomizeSeekBar'");
    target.penWidthCustomizeSeekBar = finder.castView(view, R.id.seekbar_penWidth, "field 'penWidthCustomizeSeekBar'");
    view = finder.findRequiredView(source, R.id.canvasViewLayout, "field 'canvasViewLayout'");
    target.canvasViewLayout = finder.castView(view, R.id.canvasViewLayout, "field 'canvasViewLayout'");
    view = finder.findRequiredView(source, R.id.canvasView, "field 'canvasView'");
    target.canvasView = finder.castView(view, R.id.canvasView, "field 'canvasView'");
    view = finder.findRequiredView(source, R.id.text_check, "field 'textCheck'");
    target.textCheck = finder.castView(view, R.id.text_check, "field 'textCheck'");
    // This view is both a field and a click source, so its description names both the field and
    // the method.
    view = finder.findRequiredView(source, R.id.text_save, "field 'textSave' and method 'savePenWidths'");
    target.textSave = finder.castView(view, R.id.text_save, "field 'textSave'");
    // The debouncing listener ignores a second tap arriving in quick succession, so a double tap
    // does not run savePenWidths twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.savePenWidths();
      }
    });
    view = finder.findRequiredView(source, R.id.text_setDefault, "field 'textSetDefault' and method 'resetPenSize'");
    target.textSetDefault = finder.castView(view, R.id.text_setDefault, "field 'textSetDefault'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.resetPenSize();
      }
    });
    // btn_clear has no field; it is looked up only to attach its listener, so unbind has nothing
    // of it to clear.
    view = finder.findRequiredView(source, R.id.btn_clear, "method 'clearCanvasView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clearCanvasView();
      }
    });
  }

  /**
   * Nulls exactly the seven fields assigned in bind so the fragment stops referencing those views;
   * the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.penWidthCustomizeSeekBar = null;
    target.canvasViewLayout = null;
    target.canvasView = null;
    target.textCheck = null;
    target.textSave = null;
    target.textSetDefault = null;
  }
}
