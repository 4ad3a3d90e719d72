/*
 * Binds and releases the recyclerView field of a PreviewDoodleLayout after the base layout's own
 * bindings: bind looks up the required view by its id and casts it into the field, and unbind sets
 * it back to null.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class PreviewDoodleLayout$$ViewBinder<T extends PreviewDoodleLayout> extends BaseDoodleLayout$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.recyclerView = null;
  }
}
