/*
 * Runs a picture diary quest on a single template image decoded from the picture_diary drawable.
 * show only runs initialize, which binds the quest to fileManager, turns off adding cuts and
 * builds the UI. setupUI reopens the saved drawing cut when files exist; otherwise it places the
 * template on cut 0 and saves it at once. Clearing the canvas resets the current cut to the
 * template instead of leaving it blank.
 */
package kr.selnoria.doodlr.ui.component.drawing.quest;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AppCompatDialog;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.ui.component.drawing.PreviewDoodleLayout;
import kr.selnoria.doodlr.util.DialogFactory;
import kr.selnoria.doodlr.util.DisplayUtil;

public class PictureDiaryDoodleLayout extends PreviewDoodleLayout {

    public PictureDiaryDoodleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void show(Context context) {
        initialize(context);
    }

    @Override
    public void initialize(Context context) {
        super.initialize(context);
        fileManager.setQuest(quest);
        adapter.setAddEnabled(false);
        setupUI();
    }

    @Override
    protected AppCompatDialog createClearDialog() {
        return DialogFactory.createConfirmDialog(getContext(), R.string.doodle_clear_msg, (dialogInterface, which) -> {
            clearCanvas();
        }, null);
    }

    private void clearCanvas() {
        // The position is read first so the same preview is refreshed after the canvas is reset.
        int srcPos = adapter.getCurrentPosition();
        layoutCanvas.clearCanvas();
        Bitmap srcBitmap = getBaseBitmap(srcPos);
        layoutCanvas.setBitmap(srcBitmap);
        adapter.setCurrentBitmap(srcBitmap);
        adapter.notifyItemChanged(srcPos);
    }

    @Override
    protected void setupUI() {
        initializeColors();



        // Files exist after the first visit, since the else branch saves cut 0 immediately.
        if (fileManager.getSize() > 0) {
            // getDrawingCutPosition picks which saved cut to reopen; Glide loads it without caches
            // so the latest save to that file is read.
            final int position = getDrawingCutPosition();
            File drawingFile = fileManager.get(position);
            Glide.with(getContext()).load(drawingFile)
                    .asBitmap()
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            layoutCanvas.setBitmap(resource);

                            adapter.setCurrentBitmap(resource);
                            adapter.selectPreview(position);
                            adapter.notifyDataSetChanged();
                        }
                    });
        } else {
            Bitmap srcBitmap = getBaseBitmap(0);
            layoutCanvas.setBitmap(srcBitmap);
            fileManager.add(0);
            saveCurrentCut();
            adapter.setCurrentBitmap(srcBitmap);
            adapter.notifyItemInserted(0);
        }
    }

    /**
     * pos is not used: every cut starts from the same template. The template is scaled to a square
     * of canvas size and copied as a mutable ARGB_8888 bitmap so the canvas can draw on it.
     */
    private Bitmap getBaseBitmap(int pos) {
        Bitmap srcBitmap = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.picture_diary);
        int canvasSize = DisplayUtil.getCanvasSize(getContext());
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(srcBitmap, canvasSize, canvasSize, true);
        return scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    @Override
    public void onAdd(int pos) {
        // Adding cuts is disabled for this quest type.
    }

    @Override
    public String getType() {
        return TYPE_QUEST;
    }
}
