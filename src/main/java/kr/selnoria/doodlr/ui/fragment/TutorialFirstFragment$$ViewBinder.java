/*
 * Wires the first tutorial page's views into the fragment's fields and clears them again. bind
 * looks each view up by id with findRequiredView, which fails with the quoted field description if
 * the layout lacks it, and stores it on the target. unbind nulls the same thirteen fields, so the
 * fragment holds no references to a destroyed view hierarchy.
 */
package kr.selnoria.doodlr.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import kr.selnoria.doodlr.R;

public class TutorialFirstFragment$$ViewBinder<T extends TutorialFirstFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_tab, "field 'tab'");
    target.tab = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_2, "field 'firstHand'");
    target.firstHand = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_5, "field 'secondHand'");
    target.secondHand = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_1, "field 'penWidth'");
    // penWidth is the only field declared as ImageView, so it alone goes through castView; the
    // others are plain View and need no cast.
    target.penWidth = finder.<ImageView>castView(view, R.id.img_tutorial1_1, "field 'penWidth'");
    view = finder.findRequiredView(source, R.id.img_tutorial1_4, "field 'penSwipe'");
    target.penSwipe = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_switch, "field 'swap'");
    target.swap = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_black, "field 'black'");
    target.black = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_white, "field 'white'");
    target.white = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_centerLine, "field 'centerLine'");
    target.centerLine = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_line1, "field 'line1'");
    target.line1 = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_line2, "field 'line2'");
    target.line2 = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_line3, "field 'line3'");
    target.line3 = view;
    view = finder.findRequiredView(source, R.id.img_tutorial1_line4, "field 'line4'");
    target.line4 = view;
  }

  @Override
  public void unbind(T target) {
    // Every field set in bind is cleared here; a field added to bind but not here would keep its
    // old view alive after the page's view is destroyed.
    target.tab = null;
    target.firstHand = null;
    target.secondHand = null;
    target.penWidth = null;
    target.penSwipe = null;
    target.swap = null;
    target.black = null;
    target.white = null;
    target.centerLine = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
    target.line4 = null;
  }
}
