/*
 * Hosts the drawing screen: a canvas, a tool bar, a text-placement layer, a zoom selector and a
 * border. It routes tool actions from ToolLayout and CanvasView, both wired to it through
 * ToolSelectedListener, to the canvas and to an optional DoodleLayoutChangedListener. The mode
 * field decides which overlay is shown, and every change goes through setMode. Zooming runs
 * startDeterminingZoomArea, then touches on the zoom layout move the selector until an up touch
 * calls applyZoom. Text runs showDrawTextDialog, then startPlaceText, then completeDrawText or
 * cancelDrawText.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.DoodleColorSet;
import kr.selnoria.doodlr.ui.component.drawing.controller.ToolSelectedListener;
import kr.selnoria.doodlr.util.DialogFactory;
import kr.selnoria.doodlr.util.DisplayUtil;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Registers itself as ToolSelectedListener on both the tool bar and the canvas in initialize, so
 * both call back into the same methods.
 */
public class CanvasLayout extends FrameLayout implements ToolSelectedListener {
    @Bind(R.id.canvasView)
    CanvasView canvasView;
    @Bind(R.id.layout_draw)
    FrameLayout layoutDraw;
    @Bind(R.id.toolLayout)
    ToolLayout layoutTool;
    @Bind(R.id.view_border)
    View borderView;
    @Bind(R.id.layout_zoom)
    RelativeLayout layoutZoom;
    @Bind(R.id.layout_text)
    TextLayout layoutText;
    @Bind(R.id.view_zoom)
    ZoomView zoomView;

    /**
     * Read by getPenColorFromDoodlrPen, so it has to be set before changeColor runs; initialize
     * sets the default set.
     */
    private DoodleColorSet doodleColorSet;
    /**
     * Optional; the calls to it are null-checked, except in setDoodleLayoutChangedListener, which
     * sets it first.
     */
    private DoodleLayoutChangedListener doodleLayoutChangedListener;

    /**
     * Holds the ratio from startDeterminingZoomArea or applyZoom; onZoomLayoutTouched hands it
     * back to applyZoom when the finger lifts.
     */
    private float zoomRatio;

    protected Mode mode;
    /**
     * Pixel widths indexed by width stage, loaded from PenWidthManager. Index 1 is the starting
     * width for the canvas and for a newly set listener, so the array needs at least two entries.
     */
    private int[] penWidths;
    /**
     * Shown by showClearDialog. The default dialog clears the canvas on its confirm action, and
     * setClearDialog replaces it.
     */
    private AppCompatDialog clearDialog;

    public enum Mode {
        DRAWING, TEXT, ZOOM_DETERMINING
    }


    public interface DoodleLayoutChangedListener {
        void changePenWidth(int penWidth);

        void changePenColor(int color);

        void startPlaceText();

        void completeDrawText(String text);

        void cancelDrawText();

        void startDeterminingZoomArea();

        void applyZoom(float zoomX, float zoomY, float zoomRatio);

        void cancelDeterminingZoomArea();

        void resetZoom();
    }

    public void setDoodleLayoutChangedListener(@NonNull DoodleLayoutChangedListener doodleLayoutChangedListener) {
        this.doodleLayoutChangedListener = doodleLayoutChangedListener;
        // Reports the starting stage-1 width at once, so the listener matches the width that
        // initialize gave the canvas.
        this.doodleLayoutChangedListener.changePenWidth(penWidths[1]);
    }

    public CanvasLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * The layout has to be inflated and bound before any field is used, and the pen widths loaded
     * before the canvas width is set. mode is assigned directly, so no visibility change runs
     * here.
     */
    protected void initialize() {
        inflate(getContext(), R.layout.layout_canvas, this);
        ButterKnife.bind(this);
        mode = Mode.DRAWING;
        initializePenWidths();
        canvasView.changePenWidth(penWidths[1]);
        initializeChildrenColor(DoodleColorSet.defaultDoodlrPen(getContext()));
        initializeDefaultClearDialog();
        layoutTool.setToolSelectedListener(this);
        canvasView.setToolSelectedListener(this);
    }

    public void initializePenWidths() {
        penWidths = PenWidthManager.getPenWidths(getContext());
    }

    /**
     * Pushes one color set to every child that draws with it. During initialize no listener is set
     * yet, so only later calls report the fore color.
     */
    public void initializeChildrenColor(DoodleColorSet doodleColorSet) {
        this.doodleColorSet = doodleColorSet;
        canvasView.initializeColors(doodleColorSet.getForeColor(), doodleColorSet.getBackColor(), doodleColorSet.getGuideColor());
        layoutText.setDoodleColorSet(doodleColorSet);
        zoomView.changeBackgroundColor(doodleColorSet);
        layoutTool.setDoodleColorSet(doodleColorSet);

        if (doodleLayoutChangedListener != null) {
            doodleLayoutChangedListener.changePenColor(doodleColorSet.getForeColor());
        }
    }

    protected void initializeDefaultClearDialog() {
        clearDialog = DialogFactory.createConfirmDialog(getContext(), R.string.doodle_clear_msg, (dialogInterface, i) -> clearCanvas(), null);
    }

    public void setClearDialog(AppCompatDialog clearDialog) {
        this.clearDialog = clearDialog;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is the tool bar height, plus the square canvas with a border on both sides, plus
        // half the extra tool height, plus the upper margin. Width is whatever the parent gives.
        // Example: canvas 600, border 4, extra 40, tool 100 and margin 20 give 100 + 608 + 20 + 20
        // = 748.
        int width = MeasureSpec.getSize(widthMeasureSpec);

        int canvasBorderWidth = getResources().getDimensionPixelOffset(R.dimen.canvas_border) * 2;
        final int drawLayoutHeight = DisplayUtil.getCanvasSize(getContext()) + canvasBorderWidth;
        final int additionalHeightHalf = DisplayUtil.calculateToolLayoutAdditionalHeight(getContext()) / 2;
        setMeasuredDimension(width, getResources().getDimensionPixelSize(R.dimen.layout_tool_height) + drawLayoutHeight + additionalHeightHalf + getResources().getDimensionPixelSize(R.dimen.draw_cartoonview_upper_margin));

        // All children are first measured to fill this view exactly. The draw layout is then
        // measured again, at most drawLayoutHeight wide and exactly that tall.
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        layoutDraw.measure(MeasureSpec.makeMeasureSpec(drawLayoutHeight, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(drawLayoutHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        FrameLayout.LayoutParams layoutDrawLayoutParams = (FrameLayout.LayoutParams) layoutDraw.getLayoutParams();
        // The bottom edge comes from right, not bottom, so the draw area's height follows this
        // view's width.
        layoutDraw.layout(layoutDrawLayoutParams.leftMargin, layoutDrawLayoutParams.topMargin,
                right - layoutDrawLayoutParams.rightMargin, right - layoutDrawLayoutParams.bottomMargin);

        // The tool bar's top is the canvas size minus half the extra tool height plus the draw
        // layout's top margin, and it reaches to the bottom of this view. Example: canvas 600,
        // extra 40 and top margin 10 put its top at 590.
        layoutTool.layout(0, DisplayUtil.getCanvasSize(getContext()) - DisplayUtil.calculateToolLayoutAdditionalHeight(getContext()) / 2 + layoutDrawLayoutParams.topMargin, getMeasuredWidth(), getMeasuredHeight());
    }

    @OnTouch(R.id.canvasView)
    boolean onTouchCanvas(MotionEvent ev) {
        // Only updates the tool bar; returning false leaves the stroke to the canvas itself.
        updateButtonState(ev);
        return false;
    }

    private void updateButtonState(MotionEvent ev) {
        // The action is not masked, so only the first finger going down and the last one going up
        // match. While a stroke is in progress, the buttons that don't act on the graphic are
        // disabled and the seek bars are hidden; they are enabled again on up.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                layoutTool.initializeUndoView(true, false);
                layoutTool.disableButtonsWithoutGraphic();
                layoutTool.makeInvisibleSeekBars();
                break;
            case MotionEvent.ACTION_UP:
                layoutTool.enableButtonsWithoutGraphic();
                break;
        }
    }

    @Override
    public void changePenWidth(int widthStage) {
        // widthStage indexes penWidths directly, so it has to lie within the array.
        canvasView.changePenWidth(penWidths[widthStage]);

        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.changePenWidth(penWidths[widthStage]);
    }

    @Override
    public void changeColor(boolean foreColor) {
        // true selects the set's fore color and false its back color; the same value goes to the
        // canvas and the listener.
        canvasView.changePenColor(getPenColorFromDoodlrPen(foreColor));

        if (doodleLayoutChangedListener != null) {
            doodleLayoutChangedListener.changePenColor(getPenColorFromDoodlrPen(foreColor));
        }
    }

    private int getPenColorFromDoodlrPen(boolean foreColor) {
        return foreColor ? doodleColorSet.getForeColor() : doodleColorSet.getBackColor();
    }

    @Override
    public void undo() {
        canvasView.undo();
    }

    @Override
    public void redo() {
        canvasView.redo();
    }

    @Override
    public boolean isUndoable() {
        return canvasView.isUndoable();
    }

    @Override
    public boolean isRedoable() {
        return canvasView.isRedoable();
    }

    @Override
    public void startDeterminingZoomArea(float zoomRatio) {
        // Stores the ratio for the touch-up in onZoomLayoutTouched. Switching to ZOOM_DETERMINING
        // centers the selector and hides the border.
        this.zoomRatio = zoomRatio;
        zoomView.changeZoomRatio(zoomRatio);
        setMode(Mode.ZOOM_DETERMINING);

        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.startDeterminingZoomArea();
    }

    @Override
    public void cancelDeterminingZoomArea() {
        setMode(Mode.DRAWING);
        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.cancelDeterminingZoomArea();
    }

    @Override
    public void applyZoom(float zoomX, float zoomY, float zoomRatio) {
        // An offset at the origin with ratio 1 counts as no zoom. It goes through resetZoom
        // instead, which hides the border and sends the listener resetZoom rather than applyZoom.
        if (zoomX == 0 && zoomY == 0 && zoomRatio == 1.0f) {
            resetZoom();
        } else {
            this.zoomRatio = zoomRatio;

            zoomView.changeZoomRatio(zoomRatio);
            layoutTool.zoomApplied();

            if (doodleLayoutChangedListener != null)
                doodleLayoutChangedListener.applyZoom(zoomX, zoomY, zoomRatio);

            canvasView.applyZoom(zoomX, zoomY, zoomRatio);

            // Returning to DRAWING hides the selector; the border then marks the canvas as zoomed.
            setMode(Mode.DRAWING);
            showBorder();
        }
    }

    @Override
    public void resetZoom() {
        setMode(Mode.DRAWING);
        canvasView.resetZoom();
        layoutTool.resetZoom();
        hideBorder();

        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.resetZoom();
    }

    @OnTouch(R.id.layout_zoom)
    boolean onZoomLayoutTouched(View view, MotionEvent event) {
        int X = (int) event.getX();
        int Y = (int) event.getY();

        // Centers the selector on the finger, clamped inside the touched layout. Example: layout
        // 600 wide, selector 200, touch at 550 gives min(450, 400) = 400; a touch at 50 gives
        // max(0, -50) = 0.
        float zoomX = Math.max(0, Math.min(X - zoomView.getWidth() / 2, view.getWidth() - zoomView.getWidth()));
        float zoomY = Math.max(0, Math.min(Y - zoomView.getHeight() / 2, view.getHeight() - zoomView.getHeight()));

        // Down and move only reposition the selector; up applies the zoom at the last clamped
        // position.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                zoomView.setX(zoomX);
                zoomView.setY(zoomY);
                break;
            case MotionEvent.ACTION_UP:
                applyZoom(zoomX, zoomY, zoomRatio);
                break;
        }
        return true;
    }

    @Override
    public void showDrawTextDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_text_input, null);
        final EditText editText = ((EditText) dialogView.findViewById(R.id.edit_text));

        // OK starts text placement with the typed string. Both buttons hide the keyboard.
        final AlertDialog dialog = builder.setView(dialogView).setTitle(R.string.doodle_drawText_title).setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            startPlaceText(editText.getText().toString());
            hideKeyBoard(editText);
        }).setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> hideKeyBoard(editText)).create();

        // Keeps OK disabled while the input is empty.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(editable.length() > 0);
            }
        });

        dialog.show();
        // AlertDialog buttons exist only after show, so the first disable comes after it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        // The keyboard is requested through an Rx emission subscribed on the main thread, not
        // directly after show.
        Observable.just("").subscribeOn(AndroidSchedulers.mainThread()).subscribe(s -> showKeyBoard(editText));
    }

    /**
     * @param mode new Drawing mode
     */
    public void setMode(Mode mode) {
        this.mode = mode;
        setViewsVisibilityByMode();
    }

    private void setViewsVisibilityByMode() {
        // DRAWING hides both overlays but leaves the border alone. ZOOM_DETERMINING recenters the
        // selector before showing it, and TEXT resets the text layer before showing it. Neither of
        // those two hides the other overlay.
        switch (mode) {
            case DRAWING:
                layoutText.setVisibility(View.INVISIBLE);
                layoutZoom.setVisibility(View.INVISIBLE);
                break;
            case ZOOM_DETERMINING:
                initZoom();
                layoutZoom.setVisibility(View.VISIBLE);
                hideBorder();
                break;
            case TEXT:
                layoutText.initTextVariable();
                layoutText.setVisibility(View.VISIBLE);
                break;
        }
    }

    public void showBorder() {
        borderView.setVisibility(View.VISIBLE);
    }

    public void hideBorder() {
        borderView.setVisibility(View.INVISIBLE);
    }

    private void initZoom() {
        // Centers the selector over the canvas from their current sizes, so both need to be laid
        // out for this to land in the middle.
        zoomView.setX(canvasView.getWidth() / 2 - zoomView.getWidth() / 2);
        zoomView.setY(canvasView.getHeight() / 2 - zoomView.getHeight() / 2);
    }

    @Override
    public void startPlaceText(String text) {
        setMode(Mode.TEXT);
        layoutText.setText(text);
        layoutTool.startPlaceText();

        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.startPlaceText();
    }

    private void showKeyBoard(EditText editText) {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
    }

    private void hideKeyBoard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    @Override
    public void completeDrawText() {
        TextView textAdding = layoutText.getTextAdding();

        // Text at least as tall as the canvas is drawn from a bitmap snapshot of the view; shorter
        // text is passed line by line.
        if (textAdding.getHeight() >= canvasView.getHeight()) {
            drawLargeText();
        } else {
            drawText();
        }

        layoutTool.initializeUndoView();

        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.completeDrawText(textAdding.getText().toString());
    }

    private void drawLargeText() {
        TextView textAdding = layoutText.getTextAdding();
        // The guide background is cleared before the cache is built, so it isn't captured, and is
        // restored after the cache is destroyed.
        textAdding.setBackgroundColor(Color.TRANSPARENT);
        textAdding.buildDrawingCache();
        canvasView.drawText(textAdding.getDrawingCache(),
                createTextViewRectF(textAdding),
                textAdding.getRotation(),
                textAdding.getTextSize(),
                textAdding.getCurrentTextColor());
        setMode(Mode.DRAWING);
        textAdding.destroyDrawingCache();
        textAdding.setBackgroundColor(getResources().getColor(R.color.draw_text_guide_background));
    }

    private void drawText() {
        TextView textAdding = layoutText.getTextAdding();
        canvasView.drawText(getLinesFromTextView(textAdding),
                createTextViewRectF(textAdding),
                textAdding.getRotation(),
                textAdding.getTextSize(),
                textAdding.getCurrentTextColor());
        setMode(Mode.DRAWING);
    }

    private RectF createTextViewRectF(TextView textAdding) {
        // Bounds in the parent's coordinates; getX and getY include translation, and rotation is
        // passed separately.
        return new RectF(textAdding.getX(),
                textAdding.getY(),
                textAdding.getX() + textAdding.getWidth(),
                textAdding.getY() + textAdding.getHeight());
    }

    private String[] getLinesFromTextView(TextView textAdding) {
        String[] lines = new String[textAdding.getLineCount()];
        for (int i = 0; i < textAdding.getLineCount(); i++) {
            // Cuts at the layout's line breaks, wrapped ones included, and drops newlines.
            // Example: "one\ntwo" gives "one" and "two".
            lines[i] = textAdding.getText().subSequence(textAdding.getLayout().getLineStart(i), textAdding.getLayout().getLineEnd(i)).toString().replace("\n", "");
        }
        return lines;
    }

    @Override
    public void invertTextColor() {
        layoutText.invertTextColor();
    }

    @Override
    public void cancelDrawText() {
        setMode(Mode.DRAWING);

        if (doodleLayoutChangedListener != null)
            doodleLayoutChangedListener.cancelDrawText();
    }

    @Override
    public void invertCanvas() {
        canvasView.invert();
        layoutTool.initializeUndoView();
    }

    @Override
    public void clearCanvas() {
        canvasView.clear();
    }

    @Override
    public void showClearDialog() {
        // Shows whichever dialog was set last, the default or one from setClearDialog.
        clearDialog.show();
    }

    public void setBitmap(Bitmap bitmap) {
        // Resetting first clears zoom, the text overlay and tool state, so the new bitmap appears
        // unzoomed in DRAWING mode.
        reset();
        canvasView.setCurrentBitmap(bitmap);
    }

    /**
     * resetZoom and cancelDrawText each notify the listener if one is set, so a reset reports
     * both.
     */
    protected void reset() {
        hideBorder();
        canvasView.reset();
        resetZoom();
        cancelDrawText();
        layoutTool.reset();
    }


    /**
     * add new Bitmap instance.
     *
     * @return new Bitmap instance with canvas size
     */
    public Bitmap addNewCut() {
        // The new bitmap is square, with the canvas size as both width and height.
        final int canvasSize = DisplayUtil.getCanvasSize(getContext());
        return canvasView.newBitmap(canvasSize, canvasSize);
    }

    public void recycle() {
        canvasView.recycle();
    }


    /**
     * set any events when user draw something on the canvas
     *
     * @param drawListener implement of {@link CanvasView.OnDrawListener}
     */
    public void setOnDrawListener(CanvasView.OnDrawListener drawListener) {
        canvasView.setOnDrawListener(drawListener);
    }

    public void setInvertEnabled(boolean enabled) {
        layoutTool.setInvertEnabled(enabled);
    }

    public void setPaintAlpha(int alpha) {
        canvasView.setPaintAlpha(alpha);
    }

    public CanvasView getCanvasView() {
        return canvasView;
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        canvasView.setBackgroundBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return canvasView.getBitmap();
    }

    public boolean isZooming() {
        return canvasView.isZooming();
    }

    public Path getPath() {
        return canvasView.getPath();
    }
}
