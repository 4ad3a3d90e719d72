package kr.selnoria.doodlr.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * This is Pen Button view.
 * Its drawing is controlled through following properties.
 *
 * 1. Radius of outer circle, which is basic button look
 * 2. Background color of the button view.
 * 3. Color of the water drop view.
 * 4. Whether should border exist around the button.
 */
public class PenButton extends View {
    /**
     * Paint objects which is used for border drawing.
     */
    private Paint borderPaint;
    /**
     * Fill and background share backColor; the stroke alone outlines the drop.
     */
    private Paint waterDropFillPaint;
    private Paint waterDropStrokePaint;
    private Paint backgroundPaint;
    /**
     * Outer radius which defines the basic button size.
     */
    private int outerRadius;
    /**
     * Border circle radius.
     */
    private int borderRadius;
    /**
     * If set, border will be drawn.
     */
    private boolean borderExist;
    /**
     * Radius of the water drop's bottom arc. Its top part is made of bezier curves.
     */
    private float waterDropRadius;
    /**
     * Vertical offset of the bottom arc's center from the view center.
     */
    private int arcCenterDifferenceFromCenter;
    /**
     * Distance between the view center and the top of the water drop.
     */
    private int waterDropHeightHalf;
    /**
     * Draw path to draw arc and bezier curve.
     */
    Path path;
    /**
     * Temp oval to draw arc.
     */
    RectF waterDropBottomArcRectF;
    /**
     * Color value of background, water drop, and thumb (water drop outline when selected in seekbar)
     */
    private int backgroundColor;
    private int waterDropColor;
    /**
     * Kept so setSelectedInSeekbar can switch the stroke between thumb and water drop colors.
     */
    private int thumbColor;
    /**
     * X, Y value for bezier curve's control points.
     */
    private int controlPointDeltaX;
    /**
     * Offsets of each curve's control point from the arc's side edge and center height.
     */
    private int controlPointDeltaY;

    public PenButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize();
    }

    public PenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public PenButton(Context context) {
        super(context);
        initialize();
    }

    /**
     * outerRadius is not set here, so it stays 0 and no circle is drawn until setWidthLevel is
     * called.
     */
    private void initialize() {
        this.borderPaint = new Paint();
        this.borderPaint.setColor(getResources().getColor(R.color.white_seven));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 1));
        this.borderPaint.setAntiAlias(true);
        this.borderRadius = DisplayUtil.dpToPx(getContext(), 15);

        this.waterDropFillPaint = new Paint();
        this.waterDropFillPaint.setStyle(Paint.Style.FILL);
        this.waterDropFillPaint.setAntiAlias(true);

        this.waterDropStrokePaint = new Paint();
        this.waterDropStrokePaint.setStyle(Paint.Style.STROKE);
        this.waterDropStrokePaint.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 1.3f));
        this.waterDropStrokePaint.setAntiAlias(true);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);

        this.path = new Path();
        this.waterDropBottomArcRectF = new RectF();

        // Drop geometry in dp: arc radius 3.2 with center 0.8 below view center, tip 4 above. The
        // drop spans 4 above to 4.0 below (0.8 + 3.2), 8dp tall.
        this.waterDropRadius = DisplayUtil.dpToPx(getContext(), 3.2f);
        this.arcCenterDifferenceFromCenter = DisplayUtil.dpToPx(getContext(), 0.8f);
        this.waterDropHeightHalf = DisplayUtil.dpToPx(getContext(), 4f);
        // Control points sit 0.8571dp in from the arc's left or right edge and 2.8571dp above its
        // center.
        this.controlPointDeltaX = DisplayUtil.dpToPx(getContext(), 0.8571f);
        this.controlPointDeltaY = DisplayUtil.dpToPx(getContext(), 2.8571f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Layer order matters: background circle, drop fill, drop outline, then optional border,
        // each painting over the previous.
        super.onDraw(canvas);

        /**
         * All of the following makes it possible to draw water drop which is painted inside outer circle.
         *
         * Structure of the water drop is following.
         * bottom part is arc, top part is bezier curve.
         */

        /** Draws outer circle */
        canvas.drawCircle(
                canvas.getWidth() / 2,
                canvas.getHeight() / 2,
                this.outerRadius, this.backgroundPaint);

        /** Builds water drop (bottom arc + bezier curve) path. */
        this.path.reset();

        /** computes arc rectangle */
        this.waterDropBottomArcRectF.left = canvas.getWidth() / 2 - this.waterDropRadius;
        this.waterDropBottomArcRectF.right = canvas.getWidth() / 2 + this.waterDropRadius;
        // The arc center is offset downward by arcCenterDifferenceFromCenter. addArc from 0°
        // sweeping 180° runs clockwise through the bottom, so the path ends at the arc's left
        // point, where the left curve starts toward the tip; the right curve returns to the arc's
        // start.
        this.waterDropBottomArcRectF.top = canvas.getHeight() / 2 - this.waterDropRadius + this.arcCenterDifferenceFromCenter;
        this.waterDropBottomArcRectF.bottom = canvas.getHeight() / 2 + this.waterDropRadius + this.arcCenterDifferenceFromCenter;

        /** Adds bottom arc */
        this.path.addArc(this.waterDropBottomArcRectF, 0, 180);

        /** Computes water drop's top y-coordinate */
        int waterDropTopY = canvas.getHeight() / 2 - waterDropHeightHalf;

        /** Adds left side of bezier curve */
        this.path.quadTo(
                waterDropBottomArcRectF.left + controlPointDeltaX,
                waterDropBottomArcRectF.centerY() - controlPointDeltaY,
                waterDropBottomArcRectF.centerX(), waterDropTopY);

        /** Adds right side of bezier curve */
        this.path.quadTo(
                waterDropBottomArcRectF.right - controlPointDeltaX,
                waterDropBottomArcRectF.centerY() - controlPointDeltaY,
                waterDropBottomArcRectF.right, waterDropBottomArcRectF.centerY());

        /** Fills the whole water drop. */
        canvas.drawPath(this.path, this.waterDropFillPaint);
        /** Draws water drop boundary line */
        canvas.drawPath(this.path, this.waterDropStrokePaint);

        /** Draws border when borderExist is set */
        if (this.borderExist) {
            // At 15dp the ring lies outside the level 1 and 2 circles (10.5 and 12dp) and on the
            // edge of level 3 (15dp).
            canvas.drawCircle(
                    canvas.getWidth() / 2,
                    canvas.getHeight() / 2,
                    this.borderRadius, this.borderPaint);
        }

    }

    /**
     * Changes outer circle's radius.
     *
     * @param widthLevel width level of one of following { 1, 2, 3 }; other values give no circle
     */
    public void setWidthLevel(int widthLevel) {
        // Radius in dp per level, e.g. level 2 gives 12dp, a 24dp-wide circle; invalidate redraws
        // at the new size.
        float outerRadiusDp = 0;

        switch (widthLevel) {
            case 1:
                outerRadiusDp = 10.5f;
                break;
            case 2:
                outerRadiusDp = 12f;
                break;
            case 3:
                outerRadiusDp = 15f;
                break;
        }

        this.outerRadius = DisplayUtil.dpToPx(getContext(), outerRadiusDp);
        invalidate();
    }

    /**
     * Sets each color of the button.
     *
     * @param backColor color which is used for water drop and button itself
     * @param waterColor color which is used for water drop's boundary line
     * @param thumbColor color which is used for water drop's boundary line when selected in seekbar
     */
    public void setColors(int backColor, int waterColor, int thumbColor) {
        // Stored colors let swapColors and setSelectedInSeekbar rebuild the paints. Nothing is
        // invalidated here.
        this.waterDropColor = waterColor;
        this.backgroundColor = backColor;
        this.thumbColor = thumbColor;

        this.waterDropStrokePaint.setColor(waterColor);
        this.waterDropFillPaint.setColor(backColor);
        this.backgroundPaint.setColor(backColor);
    }

    /**
     * Exchanges background and water drop colors and keeps thumb; two calls restore the original.
     * It also resets a thumb-colored stroke, since setColors repaints the stroke in waterColor.
     */
    public void swapColors() {
        setColors(this.waterDropColor, this.backgroundColor, this.thumbColor);
    }

    /**
     * Sets whether border should shown around the button.
     *
     * @param exist true if border should exist. false otherwise.
     */
    public void setBorderExist(boolean exist) {
        // Takes effect at the next redraw; nothing is invalidated here.
        this.borderExist = exist;
    }

    /**
     * If set, water drop's boundary line is drawn in thumb color.
     *
     * @param selected true if this view should drawn as selected in seekbar
     */
    public void setSelectedInSeekbar(boolean selected) {
        // Reads the stored colors, so call after setColors; before that both are 0, a transparent
        // outline.
        waterDropStrokePaint.setColor(selected ? thumbColor : waterDropColor);
        invalidate();
    }
}
