/*
 * Binds BaseDoodleLayout's layoutCanvas field to the view with id layout_canvas, requiring that
 * view to exist. unbind clears the field again.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class BaseDoodleLayout$$ViewBinder<T extends BaseDoodleLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_canvas, "field 'layoutCanvas'");
    // castView converts the found view to the field's CanvasLayout type.
    target.layoutCanvas = finder.castView(view, R.id.layout_canvas, "field 'layoutCanvas'");
  }

  @Override public void unbind(T target) {
    target.layoutCanvas = null;
  }
}
