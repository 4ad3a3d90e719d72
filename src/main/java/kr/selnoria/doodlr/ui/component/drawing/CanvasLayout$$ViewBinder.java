/*
 * Connects a CanvasLayout to the views of its inflated layout. bind looks up each required view by
 * id and casts it into the matching field of the target. It also attaches touch listeners that
 * forward canvas touches to onTouchCanvas and zoom-area touches to onZoomLayoutTouched. unbind
 * clears the same fields again.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class CanvasLayout$$ViewBinder<T extends CanvasLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the listener method that depend on this id.
    view = finder.findRequiredView(source, R.id.canvasView, "field 'canvasView' and method 'onTouchCanvas'");
    target.canvasView = finder.castView(view, R.id.canvasView, "field 'canvasView'");
    // The listener returns what onTouchCanvas returns, which is always false, so the touch is not
    // consumed and the canvas view still gets its own touch handling.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onTouchCanvas(p1);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_draw, "field 'layoutDraw'");
    target.layoutDraw = finder.castView(view, R.id.layout_draw, "field 'layoutDraw'");
    view = finder.findRequiredView(source, R.id.toolLayout, "field 'layoutTool'");
    target.layoutTool = finder.castView(view, R.id.toolLayout, "field 'layoutTool'");
    view = finder.findRequiredView(source, R.id.view_border, "field 'borderView'");
    // borderView is a plain View, so the found view is assigned without a cast.
    target.borderView = view;
    view = finder.findRequiredView(source, R.id.layout_zoom, "field 'layoutZoom' and method 'onZoomLayoutTouched'");
    target.layoutZoom = finder.castView(view, R.id.layout_zoom, "field 'layoutZoom'");
    // Returns what onZoomLayoutTouched returns, which is always true, so the zoom layout keeps
    // receiving the rest of each gesture.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onZoomLayoutTouched(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.layout_text, "field 'layoutText'");
    target.layoutText = finder.castView(view, R.id.layout_text, "field 'layoutText'");
    view = finder.findRequiredView(source, R.id.view_zoom, "field 'zoomView'");
    target.zoomView = finder.castView(view, R.id.view_zoom, "field 'zoomView'");
  }

  /**
   * Clears the seven view references that bind assigned.
   */
  @Override public void unbind(T target) {
    target.canvasView = null;
    target.layoutDraw = null;
    target.layoutTool = null;
    target.borderView = null;
    target.layoutZoom = null;
    target.layoutText = null;
    target.zoomView = null;
  }
}
