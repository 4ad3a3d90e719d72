/*
 * A SeekBar sized to the display width minus both draw side margins plus both borders, with the
 * height from the spec. On every measure it rounds background layer 0 into a pill and insets layer
 * 1 using the same formula as MoreSeekBar. The background must be a LayerDrawable whose first two
 * layers are GradientDrawables. Unlike MoreSeekBar, touches are not adjusted.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

public class PenWidthSeekBar extends SeekBar {
    public PenWidthSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        // The width spec is ignored. For example, a 1080 px display with 16 px margins and 2 px
        // borders gives 1080 - 32 + 4 = 1052.
        int width =
                DisplayUtil.getDisplaySize(getContext()).x
                        - getResources().getDimensionPixelSize(R.dimen.draw_side_margin) * 2
                        + getResources().getDimensionPixelSize(R.dimen.seekbar_border) * 2;

        setMeasuredDimension(width, height);

        LayerDrawable layerDrawable = (LayerDrawable) getBackground();
        initalizeCornerRadius(layerDrawable);
        initalizeLayerInset(layerDrawable);
    }

    private void initalizeLayerInset(LayerDrawable layerDrawable) {
        int betweenDrawAndTool
                = getResources().getDimensionPixelOffset(R.dimen.draw_tool_layout_side_margin)
                - getResources().getDimensionPixelSize(R.dimen.draw_side_margin);

        // Half the space the thumb diameter leaves in the measured height, so the inset layer is
        // centred vertically.
        int verticalPadding =
                (getMeasuredHeight() -
                        getResources().getDimensionPixelOffset(R.dimen.draw_seekbar_thumb_diameter)) / 2;
        // Depends on the tool layout width, not on this bar's own width.
        int sidePadding =
                DisplayUtil.getToolLayoutWidth(getContext()) / 10
                        + betweenDrawAndTool
                        + getResources().getDimensionPixelSize(R.dimen.seekbar_border)
                        - thumbRadius();
        verticalPadding -= 1;

        layerDrawable.setLayerInset(1, sidePadding, verticalPadding, sidePadding, verticalPadding);
    }

    /**
     * Runs after setMeasuredDimension, so half of getMeasuredHeight gives fully rounded ends.
     */
    private void initalizeCornerRadius(LayerDrawable layerDrawable) {
        ((GradientDrawable) layerDrawable.getDrawable(0)).setCornerRadius(getMeasuredHeight() / 2);
        ((GradientDrawable) layerDrawable.getDrawable(1)).setCornerRadius(thumbRadius());
    }

    private int thumbRadius() {
        return getResources().getDimensionPixelSize(R.dimen.draw_seekbar_thumb_radius);
    }
}
