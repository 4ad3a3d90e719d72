/*
 * Wires a BadgeLayout's imgBadge and textTitle fields to the required views img_badge and
 * text_title when bound. Unbind sets both fields back to null, so the layout no longer holds those
 * views.
 */
package kr.selnoria.doodlr.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

// Generated code from Butter Knife. Do not modify!
public class BadgeLayout$$ViewBinder<T extends BadgeLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_badge, "field 'imgBadge'");
    target.imgBadge = finder.castView(view, R.id.img_badge, "field 'imgBadge'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
  }

  @Override public void unbind(T target) {
    target.imgBadge = null;
    target.textTitle = null;
  }
}
