/*
 * Pairs a drawing canvas with a horizontal strip of cut previews, where each cut is a file held by
 * fileManager and the selected index is held by the adapter. The adapter's callbacks for add,
 * duplicate, change and remove save the canvas bitmap to its file, update the file list, reload
 * bitmaps through Glide and notify the adapter of the changed range. Touch events from the canvas
 * arrive in onDraw, which mirrors strokes onto the selected preview and turns the add button off
 * during a stroke. setupUI relies on the adapter, file manager and cache that initialize creates.
 * The selected cut position and the accumulated cut text are persisted between sessions.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.DoodleColorSet;
import kr.selnoria.doodlr.ui.component.drawing.adapter.PreviewAdapter;
import kr.selnoria.doodlr.util.DialogFactory;
import kr.selnoria.doodlr.util.DisplayUtil;
import kr.selnoria.doodlr.util.DoodleCacheUtil;
import kr.selnoria.doodlr.util.DPreference;
import kr.selnoria.doodlr.util.PreferenceHelper;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PreviewDoodleLayout extends BaseDoodleLayout implements PreviewAdapter.OnItemClickListener, CanvasView
        .OnDrawListener, CanvasLayout.DoodleLayoutChangedListener {
    public static final String TYPE_QUEST = "quest";

    public static final String TYPE_DOODLE = "doodle";

    /**
     * Key suffix for the stored cut text; the full key is getType() + "_" + CUT_TEXT, which gives
     * "doodle_cut_text" for this class.
     */
    public static final String CUT_TEXT = "cut_text";

    /**
     * Upper bound used by hasValidCutsCount, which accepts only 1 to 16 cuts.
     */
    private static final int MAX_CUT_COUNT = 16;

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    protected PreviewAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Read from a dimension in initialize; onMeasure uses it to cap the preview strip height.
     */
    private int previewMaxHeight;

    /**
     * Whether the selected cut was inside the visible range at the last scroll, so the scroll
     * listener can tell when it comes back into view.
     */
    private boolean currentPreviewVisible;

    /**
     * Filled asynchronously from preferences and false until then; when true, onDraw mirrors each
     * stroke onto the selected preview.
     */
    private boolean zoomedPreview;

    /**
     * Text gathered from every completed text placement, persisted by saveCurrentCut; initialize
     * makes it non-null.
     */
    private String cutText;

    public PreviewDoodleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void inflateView() {
        inflate(getContext(), R.layout.layout_doodle_preview, this);
    }

    @Override
    public void initialize(@NonNull Context context) {
        // Must run before initializeRecyclerView, because binding is what fills the recyclerView
        // field.
        ButterKnife.bind(this);

        initializeZoomedPreview();
        // The cache and file manager have to exist before initializeRecyclerView, since
        // createPreviewAdapter passes fileManager to the adapter.
        doodleCacheUtil = new DoodleCacheUtil(context);
        fileManager = new FileManager(context, getType());

        layoutCanvas = (CanvasLayout) findViewById(R.id.layout_canvas);

        initializeRecyclerView();

        previewMaxHeight = (int) getResources().getDimension(R.dimen.draw_preview_max_height);

        layoutCanvas.setOnDrawListener(this);
        layoutCanvas.setClearDialog(createClearDialog());
        layoutCanvas.setDoodleLayoutChangedListener(this);
        // A missing value becomes "" so that completeDrawText's += does not put the text "null" at
        // the start.
        cutText = PreferenceHelper.getString(getType() + "_" + CUT_TEXT);
        if (cutText == null) {
            cutText = "";
        }
    }

    private void initializeRecyclerView() {
        adapter = createPreviewAdapter();
        recyclerView.setAdapter(adapter);

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // With change animations off, notifyItemChanged rebinds a preview in place rather than
        // cross-fading an old and a new view.
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }

        recyclerView.addOnScrollListener(new PreviewOnScrollListener());
    }

    @NonNull
    protected PreviewAdapter createPreviewAdapter() {
        return new PreviewAdapter(getContext(), fileManager, this);
    }

    private void initializeZoomedPreview() {
        // Observable.just takes a value already read, so the preference is read on the calling
        // thread; only the delivery moves, and setZoomedPreviewEnabled runs later on the main
        // thread.
        readFromSharedPreference()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zoomed -> setZoomedPreviewEnabled(zoomed));
    }

    private Observable<Boolean> readFromSharedPreference() {
        // Zoomed preview is on when the preference has never been set.
        return Observable.just(PreferenceHelper.getBoolean(DPreference.ZOOMED_PREVIEW, true));
    }

    @NonNull
    protected AppCompatDialog createClearDialog() {
        return new AlertDialog.Builder(getContext())
                .setItems(R.array.dialog_clear, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            DialogFactory.showConfirmDialog(getContext(), R.string.doodle_clear_msg,
                                    (dialogInterface, i) -> {
                                        layoutCanvas.clearCanvas();

                                        // The preview is updated only when its view is laid out;
                                        // findViewByPosition returns null for an item scrolled out
                                        // of the strip.
                                        View view = layoutManager.findViewByPosition(adapter.getCurrentPosition());
                                        if (view != null) {
                                            Preview preview = ButterKnife.findById(view, R.id.img_canvas);
                                            if (preview != null && layoutCanvas.getBitmap() != null) {
                                                preview.setImageBitmap(layoutCanvas.getBitmap());
                                            }
                                        }
                                    }
                            );
                            break;
                        case 1:
                            DialogFactory.showConfirmDialog(getContext(),
                                    R.string.doodle_delete_action, R.string
                                            .deleteCut_msg, (dialog2, which2) -> adapter.deleteCurrentCut(adapter
                                            .getCurrentPosition()));
                            break;
                        case 2:
                            DialogFactory.showConfirmDialog(getContext(),
                                    R.string.doodle_delete_action,
                                    R.string.deleteAll_msg,
                                    (dialogInterface, i) -> {
                                        // Empties the list and then starts over with a single
                                        // blank cut at index 0, which is saved right away, before
                                        // the canvas state is reset.
                                        adapter.deleteAllCut();
                                        doodleCacheUtil.removeDrawingCutPosition();

                                        Bitmap newBitmap = layoutCanvas.addNewCut();
                                        fileManager.add(0);
                                        adapter.setCurrentBitmap(newBitmap);
                                        saveCurrentCut();
                                        adapter.notifyDataSetChanged();
                                        layoutCanvas.reset();
                                    }
                            );
                            break;
                        case 3:
                            dialog.dismiss();
                            break;
                    }
                }).create();
    }

    @Override
    public String getType() {
        return TYPE_DOODLE;
    }

    @Override
    protected void setupUI() {
        initializeColors();

        // With files present the cut at the cached position is restored; with none a first blank
        // cut is created, saved and inserted at index 0.
        if (fileManager.getSize() > 0) {
            int drawingCutPosition = getDrawingCutPosition();
            File file = fileManager.get(drawingCutPosition);
            adapter.selectPreview(drawingCutPosition);
            // Both caches are skipped so the bitmap comes from the file on disk, which saving
            // overwrites, and not from an earlier cached copy; the canvas receives it only when
            // the asynchronous load finishes.
            Glide.with(getContext())
                    .load(file)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            layoutCanvas.setBitmap(resource);
                            adapter.setCurrentBitmap(resource);
                        }
                    });
        } else {
            Bitmap newBitmap = layoutCanvas.addNewCut();
            fileManager.add(0);
            saveCurrentCut();
            adapter.setCurrentBitmap(newBitmap);
            adapter.notifyItemInserted(0);
        }
    }

    /**
     * The cut position kept in the cache, which the free doodle and every quest share. A cached
     * position past the end of the list falls back to 0. For example, 3 files and a cached
     * position of 5 gives 3 < 6, so cut 0 is used.
     */
    protected int getDrawingCutPosition() {
        int drawingCutPosition = doodleCacheUtil.getDrawingCutPosition();
        // The position counts from zero, so it is valid only while the file count is at least
        // position + 1.
        if (fileManager.getSize() < drawingCutPosition + 1) {
            drawingCutPosition = 0;
        }
        return drawingCutPosition;
    }

    protected void initializeColors() {
        DoodleColorSet defaultColorSet = DoodleColorSet.defaultDoodlrPen(getContext());
        layoutCanvas.initializeChildrenColor(defaultColorSet);

        adapter.setGuideColor(defaultColorSet.getGuideColor());
        adapter.setPenColor(defaultColorSet.getForeColor());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int parentHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The preview strip is never shorter than a tenth of the parent height.
        int parentPreviewMinHeight = parentHeightSize / 10;
        int parentWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSideMargin = (int) getResources().getDimension(R.dimen.draw_side_margin) * 2;
        int additionalHeight = DisplayUtil.calculateToolLayoutAdditionalHeight(getContext());
        int additionalHeightHalf = additionalHeight / 2;
        int seekBarHeight = DisplayUtil.getSeekBarRadius(getContext()) * 2;
        // The seek bar diameter less half of the extra tool height that the layout needs.
        int seekBarHeightRelated = seekBarHeight - additionalHeightHalf;
        int canvasLayoutHeight;
        int canvasLayoutUpperMargin = (int) getResources().getDimension(R.dimen.draw_cartoonview_upper_margin);
        // The height left once the top margin, a square canvas as wide as the parent less both
        // side margins, and the seek bar are taken away. For example, a 1080x1920 parent with
        // margins of 32 and 48 and a seek bar value of 40 leaves 1920 - 48 - 1048 - 40 = 784,
        // above the minimum of 192, so the strip gets min(previewMaxHeight, 784).
        int remainHeight = parentHeightSize - canvasLayoutUpperMargin - (parentWidthSize - widthSideMargin) -
                seekBarHeightRelated;
        int previewHeight;
        if (remainHeight < parentPreviewMinHeight) {
            previewHeight = parentPreviewMinHeight;
            // When space is short the canvas is measured again, to exactly the height that is
            // left. With a height of 1200 the remainder is 64, below 120, so the strip gets 120
            // and the canvas gets 1200 - 120 - 48 = 1032; otherwise the canvas keeps what
            // super.onMeasure gave it.
            canvasLayoutHeight = parentHeightSize - previewHeight - canvasLayoutUpperMargin;
            layoutCanvas.measure(MeasureSpec.makeMeasureSpec(parentWidthSize, MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(canvasLayoutHeight, MeasureSpec.EXACTLY));
        } else {
            previewHeight = Math.min(previewMaxHeight, remainHeight);
        }

        recyclerView.measure(MeasureSpec.makeMeasureSpec(parentWidthSize, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(previewHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void save(Bitmap bitmap) {
        // Writes the bitmap to the file of whichever cut the adapter has selected.
        fileManager.save(adapter.getCurrentPosition(), bitmap);
    }

    @Override
    public void onAdd(int position) {
        // position is the index of the new cut, so the cut being left at position - 1 is written
        // before addNewCut replaces the canvas bitmap.
        fileManager.save(position - 1, layoutCanvas.getBitmap());
        fileManager.add(position);

        layoutCanvas.addNewCut();
        saveCurrentCut();

        adapter.setCurrentBitmap(layoutCanvas.getBitmap());
        adapter.notifyItemInserted(position);
        // Rebinds every item from the cut that was left onward. For example, 5 items after the
        // insert and position 3 give start 2 and count 5 - 3 + 1 = 3, which covers items 2 to 4.
        adapter.notifyItemRangeChanged(position - 1, adapter.getItemCount() - position + 1);

        layoutCanvas.reset();

        Toast.makeText(getContext(), getContext().getString(R.string.doodle_autoSaved_msg), Toast
                .LENGTH_SHORT).show();
    }

    @Override
    public void onDuplicate(final int position) {
        Bitmap current = layoutCanvas.getBitmap();
        // The source cut is written first; the copy is mutable, so drawing on the new cut does not
        // change the bitmap that was just saved.
        saveSynchronouslyWithToast(position - 1);
        fileManager.add(position);
        Bitmap bitmap = current.copy(current.getConfig(), true);
        layoutCanvas.setBitmap(bitmap);
        // Rebinds the source cut, the inserted cut and the one after it, whose index has shifted.
        adapter.notifyItemChanged(position - 1);
        adapter.notifyItemInserted(position);
        adapter.notifyItemChanged(position + 1);
        adapter.setCurrentBitmap(bitmap);
    }

    @Override
    public void onChange(int previous, int next) {
        // The cut being left is saved before the next one loads, so its strokes are in its file
        // when it is selected again.
        fileManager.save(previous, layoutCanvas.getBitmap());

        Glide.with(getContext())
                .load(fileManager.get(next))
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        layoutCanvas.setBitmap(resource);
                        adapter.setCurrentBitmap(resource);

                        // Rebinds from the lower of the two indexes to the end. For example,
                        // moving from 4 to 1 with 6 items rebinds items 1 to 5. Preview changing
                        // is then turned off and the new position is cached.
                        int startPosition = previous < next ? previous : next;
                        adapter.notifyItemRangeChanged(startPosition, adapter.getItemCount() - startPosition);
                        adapter.setPreviewChangingEnabled(false);
                        doodleCacheUtil.saveDrawingCutPosition(adapter.getCurrentPosition());
                    }
                });
    }

    @Override
    public void onRemove(int position) {
        // Loads whatever file now sits at position into the canvas; the reset below runs at once,
        // before the asynchronous load finishes.
        Glide.with(getContext())
                .load(fileManager.get(position))
                .asBitmap()
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                        layoutCanvas.canvasView.setCurrentBitmap(resource);
                        adapter.setCurrentBitmap(resource);
                    }
                });

        layoutCanvas.reset();
    }

    @Override
    public void onClear() {
        layoutCanvas.clearCanvas();
        // The preview is refreshed only when the selected cut's view is laid out.
        if (getCurrentPreview() != null) {
            getCurrentPreview().setImageBitmap(layoutCanvas.getBitmap());
        }
    }

    public void save() {
        // The position is cached first, then the cut and the cut text are written.
        doodleCacheUtil.saveDrawingCutPosition(adapter.getCurrentPosition());
        saveCurrentCut();
    }

    @Override
    public void saveCurrentCut() {
        super.saveCurrentCut();
        PreferenceHelper.putString(getType() + "_" + CUT_TEXT, cutText);
    }

    @Override
    public void showQuitDialog() {
        new AlertDialog.Builder(getContext())
                .setItems(R.array.dialog_quit, (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            save();
                            if (quitDialogListener != null) {
                                quitDialogListener.onFinish();
                            }
                            break;

                        case 1:
                            DialogFactory.showConfirmDialog(getContext(),
                                    R.string.doodle_deleteAll_action,
                                    R.string.doodle_quitDeleteAll_msg, (dialogInterface1, i1) -> {
                                        doodleCacheUtil.removeDrawingCutPosition();
                                        delete();
                                        if (quitDialogListener != null) {
                                            quitDialogListener.onFinish();
                                        }
                                    });
                            break;
                        case 2:
                            dialogInterface.dismiss();
                            break;
                    }
                }).show();
    }

    @Override
    public boolean hasValidCutsCount() {
        int cutCount = fileManager.getSize();
        // For example, 0 cuts gives false, 16 gives true and 17 gives false.
        return cutCount > 0 && cutCount <= MAX_CUT_COUNT;
    }

    @Override
    public void onDraw(MotionEvent event) {
        // On lift the preview's temporary path is cleared first; when zoom is on, the mirroring
        // step then runs with the lift point, and updatePreviewStatus ends the drawing state.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            updatePreview();
        }

        if (zoomedPreview) {
            expandDrawAreaToPreview(event);
        }

        updatePreviewStatus(event);
    }

    @Override
    public void onBitmapChanged() {
        updatePreview();
    }

    private void updatePreview() {
        // Both the view of the selected preview and a canvas bitmap are needed; otherwise nothing
        // happens.
        if (getCurrentPreview() != null && layoutCanvas.getBitmap() != null) {
            Preview previewImage = getCurrentPreview();
            previewImage.resetPath();
            previewImage.setDrawing(false);
        }
    }

    private void updatePreviewStatus(MotionEvent event) {
        // The add button stays off from touch-down until lift, so no cut can be added in the
        // middle of a stroke; other actions leave it as it is.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                adapter.setAddBtnEnabled(false);
                break;

            case MotionEvent.ACTION_UP:
                adapter.setAddBtnEnabled(true);
                if (getCurrentPreview() != null) {
                    getCurrentPreview().setDrawing(false);
                }
                break;
        }
    }

    // Mirrors the stroke being drawn onto the currently selected preview.
    private void expandDrawAreaToPreview(MotionEvent event) {
        if (getCurrentPreview() != null && layoutCanvas.getBitmap() != null) {
            drawPathOnPreview(getCurrentPreview(), (int) event.getX(), (int) event.getY());
        }
    }

    private void drawPathOnPreview(Preview previewImage, int moveX, int moveY) {
        // Sends the canvas's current path and the touch point in canvas coordinates to the
        // preview.
        previewImage.drawPath(layoutCanvas.getPath(), moveX, moveY);
    }

    public void saveSynchronouslyWithToast(int index) {
        // The toast is shown first, then the bitmap is written on the calling thread before the
        // method returns.
        Toast.makeText(getContext(), getContext().getString(R.string.doodle_autoSaved_msg), Toast.LENGTH_SHORT)
                .show();
        fileManager.save(index, layoutCanvas.getBitmap());
    }

    public void setAddEnabled(boolean addEnabled) {
        adapter.setAddEnabled(addEnabled);
    }

    public void setZoomedPreviewEnabled(boolean enabled) {
        zoomedPreview = enabled;
    }

    @Override
    public void startDeterminingZoomArea() {
        // Dims the strip to a tenth of its opacity and lets the adapter change previews while a
        // zoom area is chosen; cancelling, applying or resetting the zoom undoes both.
        recyclerView.setAlpha(0.1f);
        adapter.setPreviewChangingEnabled(true);
    }

    @Override
    public void cancelDeterminingZoomArea() {
        recyclerView.setAlpha(1.f);
        adapter.setPreviewChangingEnabled(false);
    }

    @Override
    public void applyZoom(float centerXPercent, float centerYPercent, float newZoomRatio) {
        recyclerView.setAlpha(1.f);
        adapter.setPreviewChangingEnabled(false);
        adapter.setAddBtnEnabled(true);

        if (getCurrentPreview() != null) {
            Preview previewImage = getCurrentPreview();
            // The center is given as percentages and goes only to the selected preview, when its
            // view is laid out.
            previewImage.setZoomPosition(centerXPercent, centerYPercent, newZoomRatio);
            previewImage.setDrawing(false);
        }
    }

    @Override
    public void resetZoom() {
        recyclerView.setAlpha(1.f);
        adapter.setPreviewChangingEnabled(false);
        adapter.setAddBtnEnabled(true);

        if (getCurrentPreview() != null) {
            getCurrentPreview().resetZoom();
            getCurrentPreview().setDrawing(false);
        }
    }

    private Preview getCurrentPreview() {
        // Looked up fresh on each call and null when the selected cut is not laid out, which is
        // why every caller checks for null.
        View view = layoutManager.findViewByPosition(adapter.getCurrentPosition());
        return view != null ? ButterKnife.findById(view, R.id.img_canvas) : null;
    }

    @Override
    public void startPlaceText() {
        // The strip is dimmed until completeDrawText or cancelDrawText brings it back to full
        // opacity.
        recyclerView.setAlpha(0.1f);
    }

    @Override
    public void completeDrawText(@NonNull String text) {
        recyclerView.setAlpha(1.f);
        // Each text is added after a space. For example, "" becomes " hi", then " hi yo"; it is
        // persisted only by saveCurrentCut.
        cutText += " " + text;
    }

    @Override
    public void cancelDrawText() {
        recyclerView.setAlpha(1.f);
    }

    @Override
    public void changePenWidth(int width) {
        // The adapter keeps the width for previews bound later, while a visible selected preview
        // is updated directly.
        adapter.setPenWidth(width);
        if (getCurrentPreview() != null) {
            getCurrentPreview().changePenWidth(width);
        }
    }

    @Override
    public void changePenColor(int color) {
        adapter.setPenColor(color);
        if (getCurrentPreview() != null) {
            getCurrentPreview().changePenColor(color);
        }
    }

    @Override
    public void onResume() {
        // Reads the zoom preference again, so a value changed while the layout was paused takes
        // effect.
        initializeZoomedPreview();

        layoutCanvas.getCanvasView().initializeDrawGuide();
        layoutCanvas.initializePenWidths();
    }

    @Override
    public List<File> getCurrentCutFile() {
        List<File> fileList = new ArrayList<>();
        // A one-element list with the file of the selected cut.
        fileList.add(fileManager.get(adapter.getCurrentPosition()));
        return fileList;
    }

    /**
     * Watches each scroll for the moment the selected cut enters the visible range of the strip.
     */
    private class PreviewOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int currentPosition = adapter.getCurrentPosition();

            // Refresh the current preview once when it scrolls back into view.
            boolean visible = firstVisibleItem <= currentPosition && currentPosition <= lastVisibleItem;
            if (visible && !currentPreviewVisible) {
                updatePreview();
            }
            currentPreviewVisible = visible;
        }
    }
}
