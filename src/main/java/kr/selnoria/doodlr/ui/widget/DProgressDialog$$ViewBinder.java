/*
 * Binds a DProgressDialog's imageLogo to the required view img_animationLogo, which the dialog's
 * animation start and stop code use. Unbind clears that field back to null.
 */
package kr.selnoria.doodlr.ui.widget;

import android.view.View;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

// Generated code from Butter Knife. Do not modify!
public class DProgressDialog$$ViewBinder<T extends DProgressDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_animationLogo, "field 'imageLogo'");
    target.imageLogo = finder.castView(view, R.id.img_animationLogo, "field 'imageLogo'");
  }

  @Override public void unbind(T target) {
    target.imageLogo = null;
  }
}
