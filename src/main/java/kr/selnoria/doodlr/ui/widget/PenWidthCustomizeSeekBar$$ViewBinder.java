/*
 * Wires PenWidthCustomizeSeekBar's seekBarList to the four seek bars in its inflated layout, in
 * first-to-fourth order, and clears the list on unbind.
 */
package kr.selnoria.doodlr.ui.widget;

import android.widget.SeekBar;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import kr.selnoria.doodlr.R;

public class PenWidthCustomizeSeekBar$$ViewBinder<T extends PenWidthCustomizeSeekBar> implements ViewBinder<T> {
    @Override public void bind(final Finder finder, final T target, Object source) {
        // List order matters because the widget relies on it for neighbour bounds and
        // index-matched pen widths. A missing id makes binding fail rather than give a shorter
        // list.
        target.seekBarList = Finder.listOf(
          finder.<SeekBar>findRequiredView(source, R.id.seekbar_first, "field 'seekBarList'"), 
          finder.<SeekBar>findRequiredView(source, R.id.seekbar_second, "field 'seekBarList'"), 
          finder.<SeekBar>findRequiredView(source, R.id.seekbar_third, "field 'seekBarList'"), 
          finder.<SeekBar>findRequiredView(source, R.id.seekbar_fourth, "field 'seekBarList'")
        );
    }

    @Override public void unbind(T target) {
        target.seekBarList = null;
    }
}
