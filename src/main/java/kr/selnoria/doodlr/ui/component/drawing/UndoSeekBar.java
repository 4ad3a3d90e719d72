/*
 * Seek bar whose width is its height plus a fifth of the tool layout width, and which reshapes its
 * layered background on every measure pass.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.SeekBar;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * 실행취소 시크바
 */
public class UndoSeekBar extends SeekBar {

    public UndoSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(heightMeasureSpec);

        setMeasuredDimension(side + DisplayUtil.getToolLayoutWidth(getContext()) / 5, side);

        // The background must be a LayerDrawable whose first two layers are GradientDrawables, or
        // the casts throw. Layer 0 gets half the height as its radius, giving round ends.
        LayerDrawable seekBarBackground = (LayerDrawable) getBackground();
        initalizeCornerRadius(seekBarBackground);
        initalizeLayerInset(seekBarBackground);
    }

    private void initalizeLayerInset(LayerDrawable seekBarBackground) {
        int gap = getResources().getDimensionPixelOffset(R.dimen.draw_tool_layout_side_margin) - getResources().getDimensionPixelSize(R.dimen.draw_side_margin);
        // Vertical inset that centres a thumb-sized band. The -1 on each side makes layer 1 two
        // pixels taller: height 60 and diameter 40 give inset 9 and a band of 42.
        int topBottom = (getMeasuredHeight() - getResources().getDimensionPixelOffset(R.dimen.draw_seekbar_thumb_diameter)) / 2;
        int side = DisplayUtil.getToolLayoutWidth(getContext()) / 10 + gap + getResources().getDimensionPixelSize(R.dimen.seekbar_border) - thumbRadius();

        seekBarBackground.setLayerInset(1, side, topBottom - 1, side, topBottom - 1);
    }

    private void initalizeCornerRadius(LayerDrawable seekBarBackground) {
        ((GradientDrawable) seekBarBackground.getDrawable(0)).setCornerRadius(getMeasuredHeight() / 2);
        ((GradientDrawable) seekBarBackground.getDrawable(1)).setCornerRadius(thumbRadius());
    }

    private int thumbRadius() {
        return getResources().getDimensionPixelSize(R.dimen.draw_seekbar_thumb_radius);
    }
}
