/*
 * A zoomable finger-drawing view that renders strokes, dots and text into an owned ARGB bitmap and
 * pushes a pixel snapshot to an UndoManager before each committed change. Touches are mapped from
 * screen to bitmap coordinates through zoomX, zoomY and zoomRatio, then smoothed into a Path that
 * is shown live and drawn into the bitmap on ACTION_UP. Two-finger input goes to a
 * ScaleGestureDetector that edits bitmapMatrix directly. When the last finger lifts, handleScale
 * reads the zoom values back, clamps the pan to the view and reports them to the
 * ToolSelectedListener. bitmapMatrix, pathMatrix and the zoom fields describe one transform and
 * are kept in step by applyZoom and handleScale.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.nio.Buffer;
import java.nio.ByteBuffer;

import kr.selnoria.doodlr.ui.component.drawing.actions.BitmapBufferData;
import kr.selnoria.doodlr.ui.component.drawing.actions.PartialBitmapBufferData;
import kr.selnoria.doodlr.ui.component.drawing.actions.UndoManager;
import kr.selnoria.doodlr.ui.component.drawing.controller.ToolSelectedListener;
import kr.selnoria.doodlr.util.CrashlyticsUtil;
import kr.selnoria.doodlr.util.DPreference;
import kr.selnoria.doodlr.util.PreferenceHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CanvasView extends View {

    // color matrix that inverts RGB and keeps alpha
    private static final float[] INVERT_MATRIX = {
            -1.0f,0.0f,0.0f,0.0f,255.0f,
            0.0f,-1.0f,0.0f,0.0f,255.0f,
            0.0f,0.0f,-1.0f,0.0f,255.0f,
            0.0f,0.0f,0.0f,1.0f,0.0f};

    /**
     * The two values held by mode: DRAWING routes touches to stroke building, and ZOOMING ignores
     * them until the last finger lifts.
     */
    public static int DRAWING = 0;
    public static int ZOOMING = 1;


    private Bitmap bitmap;
    private Bitmap backgroundBitmap;

    private Paint drawPaint;
    private Paint drawPathPaint;
    private Paint bitmapPaint;
    private Paint textPaint;
    private Paint guidePaint;
    private Paint invertPaint;

    private Path path;
    /**
     * Backed by the bitmap field through setBitmap, so every draw call on it writes pixels into
     * the picture rather than onto the screen.
     */
    protected Canvas canvas;

    /**
     * Last accepted touch point in bitmap coordinates; touchMove only advances it once the move
     * passes touchTolerance.
     */
    private float x;
    private float y;
    /**
     * Bitmap coordinate shown at the view's top-left corner; screen point s maps to zoomX + s /
     * zoomRatio.
     */
    private float zoomX;
    private float zoomY;
    private float zoomRatio;
    private float lastFocusX;
    private float lastFocusY;

    private int eraseColor;
    private int mode;
    private int touchTolerance;

    /**
     * Scratch array reused by onScale so each gesture frame does not allocate.
     */
    private float[] matrixValues = new float[9];
    /**
     * Direction of the previous accepted segment; after a dot() call it holds the normalized
     * vector.
     */
    private float[] touchVector;

    private boolean touchable;
    private boolean touchMove;
    private boolean drawGuide;
    /**
     * True from ACTION_DOWN until the first accepted move, so a tap with no real movement is
     * committed as a single point.
     */
    private boolean drawingDot;

    // for zoom support
    private Matrix bitmapMatrix;
    private Matrix pathMatrix;

    private UndoManager undoManager;

    private ScaleGestureDetector scaleGestureDetector;
    private OnDrawListener onDrawListener;
    private ToolSelectedListener toolSelectedListener;


    public CanvasView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }


    /**
     * drawGuide stays false until the preference read delivers its value on the main thread. A
     * zoomRatio of 1 yields the widest touch tolerance, 4.
     */
    private void initialize() {
        touchable = true;
        path = new Path();
        canvas = new Canvas();
        undoManager = new UndoManager(getContext(), this);

        initializePaint();
        initializeDrawGuide();

        scaleGestureDetector =
                new ScaleGestureDetector(getContext(), new DoodlrScaleGestureListener());

        zoomX = 0;
        zoomY = 0;
        zoomRatio = 1.0f;

        initializeTouchTolerance();
        mode = DRAWING;

        pathMatrix = new Matrix();
        bitmapMatrix = new Matrix();
    }


    public void setOnDrawListener(OnDrawListener onDrawListener) {
        this.onDrawListener = onDrawListener;
    }


    public void setToolSelectedListener(ToolSelectedListener toolSelectedListener) {
        this.toolSelectedListener = toolSelectedListener;
    }


    /**
     * eraseColor is whatever initializeColors last set, and 0 before that call.
     */
    private void initializeBitmapBackground(Bitmap bitmap) {
        bitmap.eraseColor(eraseColor);
    }


    private void initializePaint() {
        drawPaint = new Paint();
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);

        // The copy keeps the stroke settings, but later alpha changes hit only drawPathPaint, so
        // the live path can look translucent while committed pixels keep the pen's alpha.
        drawPathPaint = new Paint(drawPaint);
        bitmapPaint = new Paint();

        invertPaint = new Paint();
        ColorMatrix cm = new ColorMatrix(INVERT_MATRIX);
        invertPaint.setColorFilter(new ColorMatrixColorFilter(cm));

        initializeTextPaint();
        initializeGuidePaint();
    }


    private void initializeTextPaint() {
        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setAntiAlias(true);
        textPaint.setDither(true);
        textPaint.setTypeface(Typeface.SANS_SERIF);
    }


    private void initializeGuidePaint() {
        guidePaint = new Paint();
        guidePaint.setStyle(Paint.Style.STROKE);
    }


    public void initializeDrawGuide() {
        readFromSharedPreference()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(enabled -> setDrawGuideEnabled(enabled));
    }


    /**
     * The preference is read inside fromCallable so that the subscribeOn(io) in
     * initializeDrawGuide moves the read off the main thread; the default is true.
     */
    private Observable<Boolean> readFromSharedPreference() {
        return Observable.fromCallable(() -> PreferenceHelper.getBoolean(DPreference.DRAW_GUIDE,true));
    }


    public void setDrawGuideEnabled(boolean drawGuide) {
        this.drawGuide = drawGuide;
    }


    /**
     * Replaces the drawing surface and points the internal canvas at it; undo history is left as
     * it is.
     */
    public Bitmap newBitmap(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        initializeBitmapBackground(bitmap);
        canvas.setBitmap(bitmap);

        invalidate();
        return bitmap;
    }


    /**
     * Order matters: the bitmap is drawn first, then pathMatrix is concatenated so that the path
     * and the guide lines, which are in bitmap coordinates, land on the same pixels as the zoomed
     * bitmap.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if(backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, bitmapMatrix, null);
        }
        if(bitmap != null) {
            canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
            canvas.concat(pathMatrix);
            canvas.drawPath(path, drawPathPaint);
        }

        if(drawGuide && touchMove) {
            canvas.drawLine(0,y,getWidth(),y,guidePaint);
            canvas.drawLine(x,0,x,getHeight(),guidePaint);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        super.onTouchEvent(event);
        if(touchable) {
            // The detector is fed only multi-touch events, so one finger never starts a zoom.
            if(event.getPointerCount() >= 2) {
                scaleGestureDetector.onTouchEvent(event);
            }

            if(mode == DRAWING) {
                // Converts to bitmap space, e.g. zoomX 100, zoomRatio 2 and a touch at screen x 50
                // give bitmap x 125.
                float x = zoomX + (event.getX() / zoomRatio);
                float y = zoomY + (event.getY() / zoomRatio);

                // Cleared on every event so the guide lines appear only while a move is in
                // progress.
                touchMove = false;

                // getAction() is compared unmasked, so secondary pointer down and up events carry
                // a pointer index and match none of these cases.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchStart(x, y);
                        break;
                    case MotionEvent.ACTION_UP:
                        touchUp();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        touchMove = true;
                        touchMove(x, y);
                        break;
                }

                if(onDrawListener != null) onDrawListener.onDraw(event);
            } else if(mode == ZOOMING &&
                    event.getAction() == MotionEvent.ACTION_UP) {
                mode = DRAWING;
                handleScale();
            }

            invalidate();
        }
        return true;
    }


    /**
     * The values must be read from bitmapMatrix before adjustMatrix, which clamps by using zoomX
     * and zoomY. The listener is called without a null check, so it has to be set before the first
     * pinch.
     */
    private void handleScale() {
        initializeValuesFromBitmapMatrix();
        adjustMatrix();
        initializePathMatrix();
        toolSelectedListener.applyZoom(zoomX, zoomY, zoomRatio);
        invalidate();
    }


    /**
     * Inverts the screen = (bitmap - zoom) * scale form, e.g. transX -200 at scale 2 gives zoomX
     * 100. Only MSCALE_X is read, since scaling in onScale is always uniform.
     */
    private void initializeValuesFromBitmapMatrix() {
        float[] values = new float[9];
        bitmapMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        float transX = values[Matrix.MTRANS_X];
        float transY = values[Matrix.MTRANS_Y];

        zoomX = -transX / scale;
        zoomY = -transY / scale;
        zoomRatio = scale;

        initializeTouchTolerance();
    }


    /**
     * Tolerance is in bitmap pixels, so higher zoom takes smaller steps: 4 at 1x, 2 at 2x and 1 at
     * 4x, each about 4 screen pixels.
     */
    private void initializeTouchTolerance() {
        if (zoomRatio >= 4.0f) {
            touchTolerance = 1;
        } else if (zoomRatio >= 2.0f) {
            touchTolerance = 2;
        } else {
            touchTolerance = 4;
        }
    }


    /**
     * Builds the same transform that initializeValuesFromBitmapMatrix decodes, with scale
     * zoomRatio and translation -zoom * zoomRatio.
     */
    private void initializeBitmapMatrixFromValues() {
        float[] values = {
                zoomRatio, 0f, (-zoomX*zoomRatio),
                0f, zoomRatio, (-zoomY*zoomRatio),
                0f, 0f, 1f
        };

        bitmapMatrix.setValues(values);
    }


    private void initializePathMatrix() {
        pathMatrix.reset();
        pathMatrix.postTranslate(-zoomX, -zoomY);
        pathMatrix.postScale(zoomRatio, zoomRatio);
    }


    /**
     * Maps the view's corners back to bitmap space and pans so they stay within 0..width and
     * 0..height, using the view's size as the picture's extent. For example, with width 1000 and
     * ratio 2, a left edge at bitmap x 700 shows up to 1200, so the shift moves zoomX to 1000 -
     * 1000/2 = 500. A negative left edge instead adds zoomX * zoomRatio, which brings the
     * translation back to 0.
     */
    private void adjustMatrix() {
        float[] points = { 0, 0, getWidth(), getHeight() };
        Matrix inverseMatrix = new Matrix();
        bitmapMatrix.invert(inverseMatrix);
        inverseMatrix.mapPoints(points);

        if(points[0] < 0) {
            bitmapMatrix.postTranslate(zoomX*zoomRatio, 0);
        } else if(points[2] > getWidth()) {
            bitmapMatrix.postTranslate(
                    (zoomX + getWidth() * ((1/zoomRatio)-1))*zoomRatio,
                    0);
        }

        if(points[1] < 0) {
            bitmapMatrix.postTranslate(0, zoomY*zoomRatio);
        } else if(points[3] > getHeight()) {
            bitmapMatrix.postTranslate(
                    0,
                    (zoomY+getHeight()*((1/zoomRatio)-1))*zoomRatio);
        }

        initializeValuesFromBitmapMatrix();
    }


    private void touchStart(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        this.x = x;
        this.y = y;
        drawingDot = true;
    }


    /**
     * At least one delta is at least touchTolerance, which is always at least 1, so neither vector
     * handed to dot() has zero length.
     */
    private void touchMove(float x, float y) {
        float dx = x - this.x;
        float dy = y - this.y;

        if(Math.abs(dx) >= touchTolerance || Math.abs(dy) >= touchTolerance) {
            float[] newVector = new float[] { dx, dy };
            if(touchVector == null) {
                // to avoid null exception
                touchVector = newVector;
            }

            if(dot(touchVector, newVector) <= -0.97) {
                // when change direction drastically
                // Example) changing the start position to the left after writing something
                // it's hard to get a sharp point when using path
                path.lineTo((this.x + x)/2, (this.y + y)/2);
            } else {
                // The previous point serves as the control point and the midpoint as the end,
                // which chains samples into a smooth curve through the midpoints.
                path.quadTo(this.x, this.y, (this.x + x)/2, (this.y + y)/2);
            }

            this.x = x;
            this.y = y;
            drawingDot = false;
            touchVector = new float[]{ dx, dy };
        }
    }


    /**
     * Normalizes both arrays in place, so callers' vectors are overwritten, and returns the cosine
     * of the angle between them; -1 means exactly opposite directions.
     */
    public float dot(float[] v1, float[] v2) {
        double v1Length = Math.pow(Math.pow(v1[0], 2) + Math.pow(v1[1], 2), 0.5);
        double v2Length = Math.pow(Math.pow(v2[0], 2) + Math.pow(v2[1], 2), 0.5);
        v1[0] = (float)(v1[0] / v1Length);
        v1[1] = (float)(v1[1] / v1Length);
        v2[0] = (float)(v2[0] / v2Length);
        v2[1] = (float)(v2[1] / v2Length);

        float res = 0;
        for(int vecIdx = 0; vecIdx < v1.length; vecIdx += 1) {
            res += v1[vecIdx] * v2[vecIdx];
        }
        return res;
    }


    /**
     * The undo snapshot is taken before drawing, so it holds the pixels the stroke is about to
     * cover. The stroke ends at the last accepted point, not at the lift position.
     */
    public void touchUp() {
        if(drawingDot) {
            undoManager.pushBuffer(partialBitmapToBuffer(computeDotBound()));
            canvas.drawPoint(x,y,drawPaint);
            drawingDot = false;
        } else {
            // Closes the gap between the last quad's midpoint end and the last accepted point.
            path.lineTo(x, y);
            undoManager.pushBuffer(partialBitmapToBuffer(computePathBound()));
            canvas.drawPath(path, drawPaint);
            path.reset();
        }

        if(onDrawListener != null) onDrawListener.onBitmapChanged();
    }


    public void changePenWidth(int penWidth) {
        drawPaint.setStrokeWidth(penWidth);
        drawPathPaint.setStrokeWidth(penWidth);
        guidePaint.setStrokeWidth(penWidth);
    }


    public void changePenColor(int color) {
        drawPaint.setColor(color);
        drawPathPaint.setColor(color);
    }


    public void undo() {
        undoManager.undo();
        if(onDrawListener != null) onDrawListener.onBitmapChanged();
    }


    public void redo() {
        undoManager.redo();
        if(onDrawListener != null) onDrawListener.onBitmapChanged();
    }


    public boolean isUndoable() {
        return undoManager.isUndoable();
    }


    public boolean isRedoable() {
        return undoManager.isRedoable();
    }


    /**
     * Returns null when no bitmap exists, and that null is passed to pushBuffer by the callers.
     */
    public BitmapBufferData wholeBitmapToBuffer() {
        return bitmap == null ?
                null : new BitmapBufferData(bitmapToBuffer(bitmap));
    }


    /**
     * The bound is clamped in place first. If it is still rejected, for example when it is empty
     * after clamping, the exception is logged and null is returned.
     */
    public PartialBitmapBufferData partialBitmapToBuffer(Rect bound) {
        PartialBitmapBufferData data = null;
        if(bitmap != null) {
            adjustBoundToFitInCanvas(bound);

            try {
                Bitmap clippedBitmap = Bitmap.createBitmap(
                        bitmap,
                        bound.left,
                        bound.top,
                        bound.width(),
                        bound.height());

                data = new PartialBitmapBufferData(
                        bitmapToBuffer(clippedBitmap), bound);
            } catch( Exception e ) {
                CrashlyticsUtil.log(e, bound.toString());
            }
        }

        return data;
    }


    /**
     * Raw pixel bytes in the bitmap's own config order; for ARGB_8888 a 100x50 region takes 20000
     * bytes, and bufferToBitmap needs the same layout to read them back.
     */
    public byte[] bitmapToBuffer(@NonNull Bitmap bitmap) {
        ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(byteBuffer);
        return byteBuffer.array();
    }


    /**
     * Pads by half the stroke width plus 1 pixel: width 10 at x 50 gives left 44 and right 56.
     */
    private Rect computeDotBound() {
        return new Rect(
                (int)(x - (drawPaint.getStrokeWidth()/2 + 1)),
                (int)(y - (int)(drawPaint.getStrokeWidth()/2 + 1)),
                (int)(x + (int)(drawPaint.getStrokeWidth()/2 + 1)),
                (int)(y + (int)(drawPaint.getStrokeWidth()/2 + 1)));
    }


    /**
     * computeBounds with true measures the actual curve rather than just its control points; the
     * stroke padding is added afterwards.
     */
    private Rect computePathBound() {
        RectF boundF = new RectF();
        // compute the precise bound of the shape of the path
        path.computeBounds(boundF, true);

        Rect bound = new Rect();
        boundF.round(bound);

        addStrokeWidthInBound(bound);
        return bound;
    }


    private void addStrokeWidthInBound(Rect bound) {
        bound.left = (int)(bound.left - (drawPaint.getStrokeWidth()/2 + 1));
        bound.top = (int)(bound.top - (drawPaint.getStrokeWidth()/2 + 1));
        bound.right = (int)(bound.right + (drawPaint.getStrokeWidth()/2 + 1));
        bound.bottom = (int)(bound.bottom + (drawPaint.getStrokeWidth()/2 + 1));
    }


    /**
     * Clamps against the view's size, which is the same extent adjustMatrix assumes for the
     * bitmap.
     */
    private void adjustBoundToFitInCanvas(Rect bound) {
        if(bound.left < 0) bound.left = 0;
        if(bound.right > getWidth()) bound.right = getWidth();
        if(bound.top < 0) bound.top = 0;
        if(bound.bottom > getHeight()) bound.bottom = getHeight();
    }


    /**
     * The buffer must hold at least the bitmap's byte count in the same config, as produced by
     * wholeBitmapToBuffer.
     */
    public void bufferToBitmap(byte[] buffer) {
        Buffer byteBuffer = ByteBuffer.wrap(buffer);
        bitmap.copyPixelsFromBuffer(byteBuffer);
        invalidate();
    }


    /**
     * The bound must be the same rect used when the region was captured, or the pixel rows will
     * not line up. The region's pixels replace the current ones, transparent pixels included.
     */
    public void bufferToBitmap(byte[] bitmapData, Rect bound) {
        // Uses the main bitmap's config so the byte layout matches the one produced by
        // bitmapToBuffer when the region was captured.
        Bitmap clippedBitmap = Bitmap.createBitmap(
                        bound.width(), bound.height(), bitmap.getConfig());
        Buffer byteBuffer = ByteBuffer.wrap(bitmapData);
        clippedBitmap.copyPixelsFromBuffer(byteBuffer);

        Paint replacePaint = new Paint();
        replacePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        canvas.drawBitmap(clippedBitmap, bound.left, bound.top, replacePaint);

        invalidate();
    }


    /**
     * Draws the bitmap onto its own canvas through invertPaint after saving the whole picture for
     * undo.
     */
    public void invert() {
        undoManager.pushBuffer(wholeBitmapToBuffer());
        invertBitmapColor();
        if(onDrawListener != null) onDrawListener.onBitmapChanged();
        invalidate();
    }


    private void invertBitmapColor() {
        canvas.drawBitmap(bitmap,0,0,invertPaint);
    }


    public Bitmap getBitmap() {
        return bitmap;
    }


    /**
     * Pushes the newly set picture as an undo snapshot, so undoing a later change can return to
     * it.
     */
    public void setCurrentBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        canvas.setBitmap(bitmap);
        undoManager.pushBuffer(wholeBitmapToBuffer());
        invalidate();
    }


    /**
     * Does nothing when no bitmap exists, so no empty snapshot is pushed.
     */
    public void clear() {
        if(bitmap != null) {
            undoManager.pushBuffer(wholeBitmapToBuffer());
            bitmap.eraseColor(eraseColor);
            if(onDrawListener != null) onDrawListener.onBitmapChanged();
            invalidate();
        }
    }


    /**
     * The text arrives as a ready-made bitmap drawn at the zoomed rect's top-left and rotated
     * about the rect's centre; only the text size is divided by zoomRatio.
     */
    public void drawText(Bitmap bitmap,
                         RectF textViewRectF,
                         float rotation,
                         float textSize,
                         int textColor) {
        RectF zoomedRect = convertZoomRectF(textViewRectF);
        float zoomedTextSize = textSize / zoomRatio;

        // The snapshot covers the bounds of the turned rect, so undo also restores its corners.
        RectF turnedRect = new RectF(zoomedRect);
        Matrix turn = new Matrix();
        turn.setRotate(rotation, zoomedRect.centerX(), zoomedRect.centerY());
        turn.mapRect(turnedRect);
        Rect bufferRect = new Rect();
        turnedRect.roundOut(bufferRect);
        undoManager.pushBuffer(partialBitmapToBuffer(bufferRect));

        textPaint.setColor(textColor);
        textPaint.setTextSize(zoomedTextSize);

        canvas.save();
        canvas.rotate(rotation, zoomedRect.centerX(), zoomedRect.centerY());
        canvas.drawBitmap(bitmap, zoomedRect.left, zoomedRect.top, textPaint);
        canvas.restore();

        if(onDrawListener != null) onDrawListener.onBitmapChanged();
    }


    public void drawText(String[] lines,
                         RectF textViewRectF,
                         float rotation,
                         float textSize,
                         int textColor) {
        RectF zoomedRect = convertZoomRectF(textViewRectF);
        float zoomedTextSize = textSize / zoomRatio;
        // Text saves the whole picture rather than a region, so undo does not depend on measuring
        // the rotated lines.
        undoManager.pushBuffer(wholeBitmapToBuffer());

        textPaint.setColor(textColor);
        textPaint.setTextSize(zoomedTextSize);
        // Shifts the baseline so the glyph box is centred on the row: ascent -30 and descent 10
        // give 40/2 - 10 = 10, which puts the glyphs from centerY-20 to centerY+20.
        float textOffset =
                (textPaint.descent() - textPaint.ascent())/2 - textPaint.descent();
        // An empty lines array yields no rows, and the loop draws nothing.
        RectF[] bounds = divideRectVerticalEqually(zoomedRect, lines.length);

        canvas.save();
        canvas.rotate(rotation, zoomedRect.centerX(), zoomedRect.centerY());
        for(int lineIdx = 0; lineIdx < lines.length; lineIdx += 1) {
            // offset textPaint.descent() makes the text be centered vertically
            canvas.drawText(lines[lineIdx],
                    bounds[lineIdx].centerX(),
                    bounds[lineIdx].centerY() + textOffset,
                    textPaint);
        }
        canvas.restore();

        if(onDrawListener != null) onDrawListener.onBitmapChanged();
    }


    /**
     * Applies the same screen-to-bitmap mapping as the touch handler to the rect's origin, then
     * shrinks its size by zoomRatio.
     */
    private RectF convertZoomRectF(RectF textViewRectF) {
        float x = zoomX + textViewRectF.left / zoomRatio;
        float y = zoomY + textViewRectF.top / zoomRatio;

        return new RectF(x,y,
                x + textViewRectF.width() / zoomRatio,
                y + textViewRectF.height() / zoomRatio);
    }


    /**
     * Splits into n rows of equal height, e.g. height 90 with n 3 gives rows 0-30, 30-60 and
     * 60-90.
     */
    private RectF[] divideRectVerticalEqually(RectF rectF, int n) {
        RectF[] bounds = new RectF[n];
        for(int idx = 0; idx < n; idx += 1) {
            bounds[idx] = new RectF(
                    rectF.left,
                    rectF.top + rectF.height()/n*idx,
                    rectF.left + rectF.width(),
                    rectF.top + rectF.height()/n*(idx + 1));
        }
        return bounds;
    }


    /**
     * Sets the zoom from outside and rebuilds both matrices; unlike handleScale it does not clamp
     * the values or notify the tool listener.
     */
    public void applyZoom(float zoomX, float zoomY, float zoomRatio) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
        this.zoomRatio = zoomRatio;
        initializeTouchTolerance();
        initializeBitmapMatrixFromValues();
        initializePathMatrix();
        invalidate();
    }


    public void resetZoom() {
        applyZoom(0,0,1);
    }


    public void disableTouch() {
        touchable = false;
    }


    public void initializeColors(int penColor, int eraseColor, int guideColor) {
        drawPaint.setColor(penColor);
        drawPathPaint.setColor(penColor);
        textPaint.setColor(penColor);
        this.eraseColor = eraseColor;
        guidePaint.setColor(guideColor);
    }


    public Path getPath() {
        return path;
    }


    /**
     * Integer maths, so 50 percent gives 127. Only what is on screen changes: committed strokes
     * keep drawPaint's alpha.
     */
    public void setPaintAlpha(int alphaPercent) {
        int alpha = alphaPercent * 255 / 100;
        bitmapPaint.setAlpha(alpha);
        drawPathPaint.setAlpha(alpha);
        invalidate();
    }


    /**
     * True during a move or before the first accepted move of a touch.
     */
    public boolean isDrawing() {
        return touchMove || drawingDot;
    }


    public boolean isZooming() {
        return zoomRatio > 1;
    }


    /**
     * Unlike clear, pushes no snapshot and wipes the undo history, so the erase cannot be undone.
     * It also skips onBitmapChanged.
     */
    public void reset() {
        if(bitmap != null) {
            bitmap.eraseColor(eraseColor);
        }

        undoManager.clear();
        invalidate();
    }


    /**
     * Only drops the reference, and onDraw then skips the picture. newBitmap or setCurrentBitmap
     * must supply a new one before drawing, because touchUp writes through the canvas.
     */
    public void recycle() {
        bitmap = null;
        undoManager.clear();
    }


    public void setBackgroundBitmap(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
        invalidate();
    }


    public int getMode() {
        return mode;
    }


    /**
     * onDraw receives every drawing-mode touch event, and onBitmapChanged fires after each
     * committed change to the pixels.
     */
    public interface OnDrawListener {
        void onDraw(MotionEvent event);
        void onBitmapChanged();
    }


    private class DoodlrScaleGestureListener implements
            ScaleGestureDetector.OnScaleGestureListener {

        /**
         * Scales about the gesture focus and pans by how far the focus moved since the last frame,
         * so a pinch also drags the picture.
         */
        @Override
        public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
            bitmapMatrix.getValues(matrixValues);

            float scale = matrixValues[Matrix.MSCALE_X];
            float focusX = scaleGestureDetector.getFocusX();
            float focusY = scaleGestureDetector.getFocusY();
            float focusShiftX = focusX - lastFocusX;
            float focusShiftY = focusY - lastFocusY;

            float scaleFactor = scaleGestureDetector.getScaleFactor();

            // Keeps the total scale within 1..6, e.g. scale 5 with factor 1.5 would give 7.5, so
            // the factor becomes 6/5 = 1.2.
            if(scale * scaleFactor < 1) {
                scaleFactor = 1/scale;
            } else if (scale * scaleFactor > 6) {
                scaleFactor = 6 /scale;
            }

            bitmapMatrix.postTranslate(-focusX, -focusY);
            bitmapMatrix.postScale(scaleFactor,scaleFactor);
            bitmapMatrix.postTranslate(focusX + focusShiftX, focusY + focusShiftY);

            invalidate();
            lastFocusX = focusX;
            lastFocusY = focusY;

            return true;
        }


        @Override
        public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
            drawingDot = false;
            touchMove = false;
            path.reset();
            lastFocusX = scaleGestureDetector.getFocusX();
            lastFocusY = scaleGestureDetector.getFocusY();
            mode = ZOOMING;
            handleScale();
            return true;
        }


        @Override
        public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) { }

    }

}
