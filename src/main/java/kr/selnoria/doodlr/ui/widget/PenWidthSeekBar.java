/*
 * Seek bar that narrows its measured width by a side margin on each edge and takes the full height
 * it is offered.
 */
package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

import kr.selnoria.doodlr.R;

public class PenWidthSeekBar extends SeekBar {
    public PenWidthSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec) - getSeekBarSideMargin(widthMeasureSpec) * 2,
                MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * Each margin is half of one fifth of the offered width minus the thumb diameter. With 1000 px
     * and a 40 px diameter it is (200 - 40) / 2 = 80, leaving 840 px.
     */
    private int getSeekBarSideMargin(int widthMeasureSpec) {
        return (int)(
                (MeasureSpec.getSize(widthMeasureSpec) / 5
                        - getResources().getDimension(R.dimen.draw_seekbar_thumb_diameter)) /
                2f); // Margin Per Side
    }
}
