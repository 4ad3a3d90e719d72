/*
 * Binds the last tutorial page: a tap on the start button reaches target.onClickStart through a
 * DebouncingOnClickListener, and the five cut images are collected into the views array. unbind
 * clears only that array; the listener stays on the button.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import kr.selnoria.doodlr.R;

public class TutorialFourthFragment$$ViewBinder<T extends TutorialFourthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_tutorialStart, "method 'onClickStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStart();
      }
    });
    // The array keeps the order img_cut_1 to img_cut_5, which the fragment's bringToFront loop
    // relies on.
    target.views = ButterKnife.Finder.arrayOf(
        finder.findRequiredView(source, R.id.img_cut_1, "field 'views'"),
        finder.findRequiredView(source, R.id.img_cut_2, "field 'views'"),
        finder.findRequiredView(source, R.id.img_cut_3, "field 'views'"),
        finder.findRequiredView(source, R.id.img_cut_4, "field 'views'"),
        finder.findRequiredView(source, R.id.img_cut_5, "field 'views'"));
  }

  @Override
  public void unbind(T target) {
    target.views = null;
  }
}
