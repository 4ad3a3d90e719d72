/*
 * Seek bar that paints a track line with a circle at each end underneath the standard SeekBar
 * drawing. Its width is its height plus two fifths of the tool layout width. On every measure pass
 * its background gets a rounded outer layer and an inset inner layer of thumb height.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.widget.SeekBar;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * 확대 시크바
 */
public class ZoomSeekBar extends SeekBar {

    private Paint linePaint;
    private Paint circlePaint;
    private float radius;

    public ZoomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        float strokeWidth = 1.3f;
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Converts 1.3 dp to whole pixels by truncation: density 3 gives 3.9, stored as 3.
        int px = (int) (strokeWidth * (displayMetrics.density));
        radius = getResources().getDimensionPixelOffset(R.dimen.zoom_seekbar_background_circle_radius);

        circlePaint = new Paint();
        circlePaint.setColor(getResources().getColor(R.color.dark_grey_fourteen));

        linePaint = new Paint();
        linePaint.setStrokeWidth(px);
        linePaint.setColor(getResources().getColor(R.color.dark_grey_fifteen));
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int side = MeasureSpec.getSize(heightMeasureSpec);

        // The integer division runs first, so a tool width of 502 adds 100 * 2 = 200, not 200.8.
        setMeasuredDimension(side + DisplayUtil.getToolLayoutWidth(getContext()) / 5 * 2, side);

        // The background must be a LayerDrawable with GradientDrawable layers 0 and 1, or the
        // casts throw.
        LayerDrawable seekBarBackground = (LayerDrawable) getBackground();
        initializeCornerRadius(seekBarBackground);
        initializeLayerInset(seekBarBackground);
    }

    private void initializeLayerInset(LayerDrawable seekBarBackground) {
        int gap = getResources().getDimensionPixelOffset(R.dimen.draw_tool_layout_side_margin) - getResources().getDimensionPixelSize(R.dimen.draw_side_margin);
        // With the -1 on each side, the inner layer ends up two pixels taller than the thumb
        // diameter.
        int topBottom = (getMeasuredHeight() - getResources().getDimensionPixelOffset(R.dimen.draw_seekbar_thumb_diameter)) / 2;
        int side = DisplayUtil.getToolLayoutWidth(getContext()) / 10 + gap + getResources().getDimensionPixelSize(R.dimen.seekbar_border) - thumbRadius();

        seekBarBackground.setLayerInset(1, side, topBottom - 1, side, topBottom - 1);
    }

    private void initializeCornerRadius(LayerDrawable seekBarBackground) {
        ((GradientDrawable) seekBarBackground.getDrawable(0)).setCornerRadius(getMeasuredHeight() / 2);
        ((GradientDrawable) seekBarBackground.getDrawable(1)).setCornerRadius(thumbRadius());
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {

        int offset = DisplayUtil.getSeekBarRadius(getContext());

        // Drawn before super.onDraw, so the bar's own progress and thumb paint over the line and
        // end circles.
        canvas.drawLine(offset, getHeight() / 2, getWidth() - offset, getHeight() / 2, linePaint);
        canvas.drawCircle(offset, getHeight() / 2, radius, circlePaint);
        canvas.drawCircle(getWidth() - offset, getHeight() / 2, radius, circlePaint);

        super.onDraw(canvas);
    }

    private int thumbRadius() {
        return getResources().getDimensionPixelSize(R.dimen.draw_seekbar_thumb_radius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
}
