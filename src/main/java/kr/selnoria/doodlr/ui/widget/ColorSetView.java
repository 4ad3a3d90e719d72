package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * This is a colorset previewer showing a foreground and a background color.
 */
public class ColorSetView extends View {

    private Paint borderPaint;
    private Paint foreColorPaint;
    private Paint backColorPaint;
    private int foreColor;
    private int backColor;
    private int outerRadius;
    private int borderRadius;
    private boolean borderExist;
    /**
     * Reused on every draw so onDraw allocates nothing.
     */
    RectF arcRectF;

    public ColorSetView(Context context) {
        super(context);
        initialize();
    }

    public ColorSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ColorSetView, 0, 0);

        try {
            // Missing colours fall back to black and white.
            setColors(ta.getColor(R.styleable.ColorSetView_foreColor, Color.BLACK),
                    ta.getColor(R.styleable.ColorSetView_backColor, Color.WHITE));
        } finally {
            // The TypedArray must be recycled even if reading a color throws.
            ta.recycle();
        }
    }

    /**
     * This and the one-argument constructor read no attributes, so the getters return 0 until
     * setColors is called.
     */
    public ColorSetView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    private void initialize() {
        this.borderPaint = new Paint();
        this.borderPaint.setColor(getResources().getColor(R.color.reddish));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 4));
        this.borderPaint.setAntiAlias(true);
        this.borderRadius = DisplayUtil.dpToPx(getContext(), 15);
        // The circle is centered with a fixed 30dp radius, so the view needs at least 60dp each
        // way to show it whole. The 15dp border ring lies inside it.
        this.outerRadius = DisplayUtil.dpToPx(getContext(), 30);

        this.backColorPaint = new Paint();
        this.backColorPaint.setStyle(Paint.Style.FILL);

        this.foreColorPaint = new Paint();
        this.foreColorPaint.setStyle(Paint.Style.FILL);

        this.arcRectF = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Angles run clockwise from the positive x-axis: 135° sweeping 180° covers the upper-left
        // half, -45° sweeping 180° the lower-right, split along the lower-left to upper-right
        // diagonal. Centers use integer division, e.g. width 121 gives x 60.
        super.onDraw(canvas);

        /** Computes bounds of the colorset preview circle */
        arcRectF.set(
                canvas.getWidth() / 2 - this.outerRadius,
                canvas.getHeight() / 2 - this.outerRadius,
                canvas.getWidth() / 2 + this.outerRadius,
                canvas.getHeight() / 2 + this.outerRadius
        );
        /** Draws upper-left half of the circle */
        canvas.drawArc(arcRectF, 135, 180, true, this.foreColorPaint);
        /** Draws lower-right half of the circle */
        canvas.drawArc(arcRectF, -45, 180, true, this.backColorPaint);

        /** Draws reddish border when borderExist is set */
        if (this.borderExist) {
            // Drawn last so the ring sits over both halves.
            canvas.drawCircle(
                    canvas.getWidth() / 2,
                    canvas.getHeight() / 2,
                    this.borderRadius, this.borderPaint);
        }
    }

    /**
     * Sets color which will be drawn into preview.
     *
     * @param foreColor foreground color
     * @param backColor background color
     */
    public void setColors(int foreColor, int backColor) {
        this.foreColor = foreColor;
        this.backColor = backColor;

        // Only the paints affect drawing; the fields serve the getters. Nothing is invalidated, so
        // a visible view shows new colors at its next redraw.
        this.foreColorPaint.setColor(foreColor);
        this.backColorPaint.setColor(backColor);
    }

    /**
     * Gets current foreground color.
     *
     * @return color
     */
    public int getForeColor() {
        return this.foreColor;
    }

    /**
     * Gets current background color.
     *
     * @return color
     */
    public int getBackColor() {
        return this.backColor;
    }

    /**
     * Set to show red border or not.
     *
     * @param exist true if border should be exist
     */
    public void setBorderExist(boolean exist) {
        // Takes effect at the next redraw; nothing is invalidated here.
        this.borderExist = exist;
    }
}
