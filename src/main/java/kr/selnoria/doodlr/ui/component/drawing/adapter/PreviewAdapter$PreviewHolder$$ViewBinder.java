/*
 * Fills a PreviewHolder's preview and layoutBorder fields from views found by id under the source,
 * failing if either is missing. The unbind method clears both fields again.
 */
package kr.selnoria.doodlr.ui.component.drawing.adapter;

import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.Preview;

public class PreviewAdapter$PreviewHolder$$ViewBinder<T extends PreviewAdapter.PreviewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_canvas, "field 'preview'");
    target.preview = finder.<Preview>castView(view, R.id.img_canvas, "field 'preview'");
    view = finder.findRequiredView(source, R.id.layout_border, "field 'layoutBorder'");
    // layoutBorder is declared as a plain View, so the found view is assigned with no cast.
    target.layoutBorder = view;
  }

  @Override public void unbind(T target) {
    target.preview = null;
    target.layoutBorder = null;
  }
}
