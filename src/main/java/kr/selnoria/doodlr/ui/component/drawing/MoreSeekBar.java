/*
 * A SeekBar whose measured width is its height plus two-fifths of the tool layout width. It styles
 * its LayerDrawable background as a rounded track with an inset layer at index 1. Each touch has
 * its x shifted right by a fixed amount before the SeekBar handles it. The background must be a
 * LayerDrawable whose first two layers are GradientDrawables, or the casts throw.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

public class MoreSeekBar extends SeekBar {
    /**
     * Pixels added to every touch x: two-fifths of the tool layout width plus the left padding.
     */
    private int eventXAdjustmentValue;

    public MoreSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        eventXAdjustmentValue =
                DisplayUtil.getToolLayoutWidth(context) * 2 / 5 + getPaddingLeft();
    }

    /**
     * The incoming width spec is ignored, and the background is restyled on every measure, after
     * setMeasuredDimension, so getMeasuredHeight reflects the new height.
     */
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = View.MeasureSpec.getSize(heightMeasureSpec);

        int width = height + DisplayUtil.getToolLayoutWidth(getContext()) / 5 * 2;
        setMeasuredDimension(width, height);

        LayerDrawable layerDrawable = (LayerDrawable) getBackground();
        initializeCornerRadius(layerDrawable);
        initializeLayerInset(layerDrawable);
    }

    private void initializeLayerInset(LayerDrawable layerDrawable) {
        int betweenDrawAndTool =
                getResources().getDimensionPixelOffset(R.dimen.draw_tool_layout_side_margin)
                        - getResources().getDimensionPixelSize(R.dimen.draw_side_margin);

        int verticalPadding =
                (getMeasuredHeight() -
                        getResources().getDimensionPixelOffset(R.dimen.draw_seekbar_thumb_diameter)) / 2;
        // One-tenth of the tool layout width, plus the gap between the tool and draw margins, plus
        // the border, minus the thumb radius.
        int sidePadding =
                DisplayUtil.getToolLayoutWidth(getContext()) / 10
                        + betweenDrawAndTool
                        + getResources().getDimensionPixelSize(R.dimen.seekbar_border)
                        - thumbRadius();
        verticalPadding -= 1;

        layerDrawable.setLayerInset(1, sidePadding, verticalPadding, sidePadding, verticalPadding);
    }

    /**
     * Half the height rounds the track ends into semicircles; layer 1 is rounded to the thumb
     * radius.
     */
    private void initializeCornerRadius(LayerDrawable layerDrawable) {
        ((GradientDrawable) layerDrawable.getDrawable(0)).setCornerRadius(getMeasuredHeight() / 2);
        ((GradientDrawable) layerDrawable.getDrawable(1)).setCornerRadius(thumbRadius());
    }

    private int thumbRadius() {
        return getResources().getDimensionPixelSize(R.dimen.draw_seekbar_thumb_radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Moves the event in place, so SeekBar computes progress as if the touch were
        // eventXAdjustmentValue pixels further right.
        event.setLocation(event.getX() + eventXAdjustmentValue, event.getY());

        return super.onTouchEvent(event);
    }
}
