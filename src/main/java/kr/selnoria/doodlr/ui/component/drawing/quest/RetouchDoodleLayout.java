/*
 * Runs a retouch quest in which each cut starts from a source image named src_ plus its index plus
 * .png in fileManager's source directory. show only runs initialize, which binds the quest to
 * fileManager, turns off adding cuts and builds the UI. On a later visit setupUI reopens one saved
 * cut; on the first it creates one cut per source image. Clearing the canvas restores the current
 * cut's source image instead of leaving it blank.
 */
package kr.selnoria.doodlr.ui.component.drawing.quest;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatDialog;
import android.util.AttributeSet;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.File;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.RetouchQuestModel;
import kr.selnoria.doodlr.ui.component.drawing.PreviewDoodleLayout;
import kr.selnoria.doodlr.util.CrashlyticsUtil;
import kr.selnoria.doodlr.util.DialogFactory;
import kr.selnoria.doodlr.util.DisplayUtil;
import kr.selnoria.doodlr.util.InternalStorageUtil;

public class RetouchDoodleLayout extends PreviewDoodleLayout {

    public RetouchDoodleLayout(Context context, AttributeSet attrs) {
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
        // For example, clearing at position 1 reloads src_1.png and refreshes only preview 1.
        int srcPos = adapter.getCurrentPosition();
        layoutCanvas.clearCanvas();
        Bitmap srcBitmap = getRetouchBaseBitmap(srcPos);
        layoutCanvas.setBitmap(srcBitmap);
        adapter.setCurrentBitmap(srcBitmap);
        adapter.notifyItemChanged(srcPos);
    }

    @Override
    protected void setupUI() {
        initializeColors();

        // Cuts exist once the first visit has saved them, so this branch reopens the cut chosen by
        // getDrawingCutPosition, skipping caches so the latest saved file is read.
        if (fileManager.getSize() > 0) {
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
            // On the first visit each source image goes onto the canvas, and cut i is added,
            // selected and saved from it, one index at a time. When the loop ends, the last cut is
            // selected and shown.
            for (int i = 0; i < ((RetouchQuestModel) quest).getSrcSize(); i++) {
                // With getSrcSize of 3, cuts 0, 1 and 2 come from src_0.png, src_1.png and
                // src_2.png.
                Bitmap srcBitmap = getRetouchBaseBitmap(i);
                layoutCanvas.setBitmap(srcBitmap);
                fileManager.add(i);
                adapter.selectPreview(i);
                saveCurrentCut();
                adapter.setCurrentBitmap(srcBitmap);
                adapter.notifyItemInserted(i);
            }
        }
    }

    /**
     * Reads the source file for pos resized to canvasSize by canvasSize; if loading throws, the
     * exception is logged through CrashlyticsUtil and null is returned, so callers then pass null
     * on to the canvas and adapter.
     */
    private Bitmap getRetouchBaseBitmap(int pos) {
        File srcFile = new File(fileManager.getSrcDirectory(), "src_" + pos + ".png");
        Bitmap srcBitmap = null;
        try {
            int canvasSize = DisplayUtil.getCanvasSize(getContext());
            srcBitmap = InternalStorageUtil.getBitmapFromFileWithResize(srcFile, canvasSize, canvasSize);
        } catch (Exception e) {
            CrashlyticsUtil.logInternalStorage(getContext(), e);
        }
        return srcBitmap;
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
