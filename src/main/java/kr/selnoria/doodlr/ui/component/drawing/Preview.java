/*
 * Shows a square preview of the drawing bitmap in two modes picked by the drawing flag. Normally
 * the whole bitmap fills the view and, above zoom 1, everything outside the zoom window is dimmed
 * and the window is outlined. drawPath switches to a close-up of the stroke around the touched
 * point, clamped to the bitmap, with a dot on the touch. setImageBitmap switches back to the full
 * view.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.util.ColorUtil;
import kr.selnoria.doodlr.util.DisplayUtil;

/**
 * 도구바 프리뷰
 */
public class Preview extends View {

    private static final float MIN_DOT_GUIDE_WIDTH = 10;

    private float previewSize;
    /**
     * Side of the bitmap's coordinate space. The full view scales by previewSize / cutSize on both
     * axes, so the bitmap is treated as a square of this side.
     */
    private int cutSize;
    private Bitmap bitmap;
    private Path path;
    private float zoomX;
    private float zoomY;
    private float zoomRatio;
    private Paint pathPaint;
    private Paint zoomBorderPaint;
    private Paint dimPaint;
    private Paint dotPaint;

    private boolean drawing;
    /**
     * Shift that keeps the close-up centre at least half a window from each bitmap edge. onDraw
     * subtracts it again to put the dot back on the touched point.
     */
    private float adjustX;
    private float adjustY;
    private Matrix bitmapMatrix;
    private Matrix pathMatrix;

    public Preview(Context context, AttributeSet attrs) {
        super(context, attrs);

        initialize();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        previewSize = getMeasuredHeight();
        setMeasuredDimension((int) previewSize, (int) previewSize);
    }

    private void initialize() {

        this.cutSize = DisplayUtil.getCanvasSize(getContext());

        this.zoomBorderPaint = new Paint();
        this.zoomBorderPaint.setStyle(Paint.Style.STROKE);
        this.zoomBorderPaint.setColor(getContext().getResources().getColor(R.color.seafoam_blue));
        this.zoomBorderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);

        this.path = new Path();

        this.pathPaint = new Paint();
        this.pathPaint.setAntiAlias(true);
        this.pathPaint.setDither(true);
        this.pathPaint.setColor(Color.BLACK);
        this.pathPaint.setStyle(Paint.Style.STROKE);
        this.pathPaint.setStrokeJoin(Paint.Join.ROUND);
        this.pathPaint.setStrokeCap(Paint.Cap.ROUND);

        this.zoomX = 0.0f;
        this.zoomY = 0.0f;
        this.zoomRatio = 1.0f;

        this.dotPaint = new Paint(pathPaint);
        this.dotPaint.setColor(getResources().getColor(R.color.seafoam_blue_48));

        this.dimPaint = new Paint();
        this.dimPaint.setColor(getResources().getColor(R.color.seafoam_blue_40));
        this.dimPaint.setStyle(Paint.Style.FILL);

        this.pathMatrix = new Matrix();
        this.bitmapMatrix = new Matrix();
    }

    public void setImageFile(File file) {

        Glide.with(getContext())
                .load(file)
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation anim) {
                        setImageBitmap(bitmap);
                    }
                });
    }

    public void setImageBitmap(Bitmap bitmap) {
        // A null bitmap keeps the current bitmap and mode, but the stroke is still cleared.
        if (bitmap != null) {
            this.drawing = false;
            this.bitmap = bitmap;
        }

        resetPath();
        invalidate();
    }

    public void setZoomPosition(float x, float y, float ratio) {
        this.zoomRatio = ratio;
        this.zoomX = x;
        this.zoomY = y;
        // The dot matches the stroke width after zooming: pen 4 at ratio 2 gives 8, which the
        // minimum raises to 10.
        this.dotPaint.setStrokeWidth(Math.max(pathPaint.getStrokeWidth() * ratio, MIN_DOT_GUIDE_WIDTH));

        invalidate();
    }

    public void resetPath() {
        this.path.reset();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            if (drawing) {
                canvas.drawBitmap(bitmap, bitmapMatrix, null);
                canvas.save();
                // The stroke is scaled on the canvas rather than in pathMatrix, so its width grows
                // with the zoom as well.
                canvas.scale(zoomRatio, zoomRatio);
                canvas.drawPath(path, pathPaint);
                canvas.restore();
                // After restore this is in view pixels. With the drawPath example (adjustX 30,
                // ratio 2) the dot lands at 100 - 60 = 40, which is bitmapX 20 times 2.
                canvas.drawPoint(previewSize / 2 - adjustX * zoomRatio, previewSize / 2 - adjustY * zoomRatio, dotPaint);
            } else {
                canvas.save();
                canvas.scale(previewSize / cutSize, previewSize / cutSize);
                canvas.drawBitmap(bitmap, 0, 0, null);

                if (zoomRatio > 1) {
                    // Window side in bitmap units: cutSize 1000 at ratio 2 gives 500, so zoomX 200
                    // and zoomY 300 frame x 200..700 and y 300..800.
                    float rectLength = cutSize / zoomRatio;

                    // Four non-overlapping bands: above the window, left of it, right of it, and
                    // below it between its sides.
                    canvas.drawRect(0, 0, cutSize, zoomY, dimPaint);
                    canvas.drawRect(0, zoomY, zoomX, cutSize, dimPaint);
                    canvas.drawRect(zoomX + rectLength, zoomY, cutSize, cutSize, dimPaint);
                    canvas.drawRect(zoomX, zoomY + rectLength, zoomX + rectLength, cutSize, dimPaint);

                    // The right and bottom edges are clamped into 0..cutSize, so the outline stays
                    // on the bitmap.
                    canvas.drawRect(zoomX, zoomY, Math.max(0, Math.min(zoomX + rectLength, cutSize)), Math.max(0, Math.min(zoomY + rectLength, cutSize)), zoomBorderPaint);
                }

                canvas.restore();
            }
        }
    }

    /**
     * x and y are view positions within the zoom window. They are mapped to bitmap coordinates by
     * dividing by zoomRatio and adding the window corner. The path is copied, not kept.
     */
    public void drawPath(Path path, int x, int y) {
        this.drawing = true;
        this.path.set(path);
        // Half the close-up width in bitmap units, because the view shows previewSize / zoomRatio
        // bitmap pixels across.
        float half = previewSize / zoomRatio / 2;

        float bitmapX = zoomX + x / zoomRatio;
        float bitmapY = zoomY + y / zoomRatio;

        // Clamps the close-up centre into half..cutSize - half. With previewSize 200, ratio 2 and
        // cutSize 1000, half is 50, so bitmapX 20 gets adjustX 30 and centre 50, showing x 0..100.
        if (bitmapX < half) {
            this.adjustX = half - bitmapX;
        } else if (bitmapX > cutSize - half) {
            this.adjustX = cutSize - half - bitmapX;
        } else {
            this.adjustX = 0;
        }
        if (bitmapY < half) {
            this.adjustY = half - bitmapY;
        } else if (bitmapY > cutSize - half) {
            this.adjustY = cutSize - half - bitmapY;
        } else {
            this.adjustY = 0;
        }

        this.bitmapMatrix.reset();
        // Moves the centre to the origin, applies the zoom, then moves it to the view centre,
        // since zoomRatio * half equals previewSize / 2.
        this.bitmapMatrix.postTranslate(-(adjustX + bitmapX), -(adjustY + bitmapY));
        this.bitmapMatrix.postScale(zoomRatio, zoomRatio);
        this.bitmapMatrix.postTranslate(zoomRatio * half, zoomRatio * half);

        this.pathMatrix.reset();
        // Same shift as the bitmap's but without the scale, so the path lines up only if it is
        // given in bitmap coordinates.
        this.pathMatrix.postTranslate(half - (adjustX + bitmapX), half - (adjustY + bitmapY));
        this.path.transform(pathMatrix);

        invalidate();
    }

    /**
     * The matrices are not recomputed here, so drawing mode entered this way reuses the ones from
     * the last drawPath.
     */
    public void setDrawing(boolean drawing) {
        this.drawing = drawing;
        invalidate();
    }

    /**
     * Identity matrices make drawing mode show the bitmap unscaled at the origin until the next
     * drawPath.
     */
    public void resetZoom() {
        this.zoomX = 0.0f;
        this.zoomY = 0.0f;
        this.zoomRatio = 1.0f;
        this.bitmapMatrix.reset();
        this.pathMatrix.reset();

        invalidate();
    }

    public void changePenWidth(int penWidth) {
        pathPaint.setStrokeWidth(penWidth);
        dotPaint.setStrokeWidth(Math.max(penWidth * zoomRatio, MIN_DOT_GUIDE_WIDTH));
    }

    public void changePenColor(int color) {
        pathPaint.setColor(color);
    }

    public void setGuideColor(int color) {
        zoomBorderPaint.setColor(color);
        dotPaint.setColor(ColorUtil.makeAlpha(112, color));
        dimPaint.setColor(ColorUtil.makeAlpha(102, color));
    }
}
