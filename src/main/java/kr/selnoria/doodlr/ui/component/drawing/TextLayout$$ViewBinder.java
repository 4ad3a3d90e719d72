/*
 * Binds the required text_adding view into TextLayout's textAdding field, failing with the field
 * name if the view is absent, and clears the field on unbind.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class TextLayout$$ViewBinder<T extends TextLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_adding, "field 'textAdding'");
    target.textAdding = finder.castView(view, R.id.text_adding, "field 'textAdding'");
  }

  @Override public void unbind(T target) {
    target.textAdding = null;
  }
}
