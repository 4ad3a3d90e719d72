/*
 * Abstract FrameLayout for a doodle editor built around a CanvasLayout. Subclasses inflate their
 * view in the constructor. show() then binds views, creates the FileManager and DoodleCacheUtil,
 * and calls setupUI, so it must come before any method that uses the canvas or fileManager. Saved
 * cuts are tracked by the FileManager, which this class reads by index to copy them to external
 * storage or list them as files. isClean decides whether the canvas bitmap holds only white bytes.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.QuestModel;
import kr.selnoria.doodlr.util.DoodleCacheUtil;
import kr.selnoria.doodlr.util.ExternalStorageUtil;
import kr.selnoria.doodlr.util.InternalStorageUtil;

public abstract class BaseDoodleLayout extends FrameLayout {
    @Bind(R.id.layout_canvas)
    protected CanvasLayout layoutCanvas;

    protected FileManager fileManager;
    protected DoodleCacheUtil doodleCacheUtil;
    protected QuestModel quest;
    protected OnQuitDialogListener quitDialogListener;

    /**
     * Signed byte value of 0xFF, which isClean compares against the smallest and largest sorted
     * pixel bytes.
     */
    private final static int RGB565_WHITE = -1;

    public FileManager getFileManager() {
        return fileManager;
    }

    public BaseDoodleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs during construction, before initialize, so inflateView cannot use bound views or
        // fileManager.
        inflateView();
    }

    public abstract String getType();

    protected abstract void inflateView();
    protected abstract void setupUI();
    protected abstract void save(final Bitmap bitmap);
    public abstract void showQuitDialog();

    public void initialize(Context context) {
        ButterKnife.bind(this);

        fileManager = new FileManager(context, getType());
        doodleCacheUtil = new DoodleCacheUtil(context);
    }

    public void show(Context context) {
        initialize(context);
        setupUI();
    }

    public void delete() {
        fileManager.deleteAllFiles();
    }

    /**
     * The default accepts any number of cuts, and subclasses may override it.
     */
    public boolean hasValidCutsCount() { return true; }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    public void saveCurrentCut() {
        // Saving is skipped when the canvas has no bitmap yet. Subclasses decide where save
        // writes.
        if(layoutCanvas.getBitmap() != null)
            save(layoutCanvas.getBitmap());
    }

    public void saveCurrentCutIntoExternal(String type) {
        ExternalStorageUtil.saveImage(getContext(), type, layoutCanvas.getBitmap());
    }

    public void saveAllCuts(String type) {
        // A file that fails to decode leaves a null slot in the array passed to saveImages.
        Bitmap[] bitmaps = new Bitmap[fileManager.getSize()];

        for (int i = 0; i < fileManager.getSize(); i++) {
            try {
                bitmaps[i] = InternalStorageUtil.getBitmapFromFile(fileManager.get(i));
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }

        ExternalStorageUtil.saveImages(getContext(), type, bitmaps);
    }

    public void setOnQuitDialogListener(OnQuitDialogListener quitDialogListener) {
        this.quitDialogListener = quitDialogListener;
    }

    public void setQuest(QuestModel quest) {
        this.quest = quest;
    }

    protected void showToastMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public boolean isClean() {
        if(layoutCanvas.getBitmap() != null) {
            Bitmap bitmap = layoutCanvas.getBitmap();
            ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
            bitmap.copyPixelsToBuffer(byteBuffer);
            byte[] bufferBytes = byteBuffer.array();

            // Bytes are signed, so 0xFF (-1) sorts between 0x80 and 0x00. Every pixel byte is
            // white only if both the smallest and the largest byte are 0xFF.
            Arrays.sort(bufferBytes);

            // For example, one drawn pixel containing a 0x00 byte sorts to index 0, so the first
            // test fails and the canvas counts as drawn on.
            return bufferBytes[0] == RGB565_WHITE && bufferBytes[bufferBytes.length - 1] == RGB565_WHITE;
        }
        else {
            // With no bitmap yet, nothing has been drawn, so the canvas counts as clean.
            return true;
        }
    }

    public boolean isAvailable() {
        return layoutCanvas != null && layoutCanvas.getBitmap() != null;
    }

    public void resetCanvas() {
        // The drawing view inside the canvas is reset before the canvas layout itself.
        layoutCanvas.getCanvasView().reset();
        layoutCanvas.reset();
    }

    public void recycle() {
        layoutCanvas.recycle();
    }

    public void onPause() {}
    public void onResume() {}

    public List<File> getCurrentCutFile() {
        List<File> fileList = new ArrayList<File>();
        // The file at index 0 of the FileManager is treated as the current cut.
        fileList.add(fileManager.get(0));

        return fileList;
    }

    public List<File> getAllCutFile() {
        List<File> fileList = new ArrayList<File>();

        for(int i = 0; i < fileManager.getSize(); i++) {
            // Files are listed in FileManager index order.
            fileList.add(fileManager.get(i));
        }

        return fileList;
    }

    public interface OnQuitDialogListener {
        public void onFinish();
    }
}
