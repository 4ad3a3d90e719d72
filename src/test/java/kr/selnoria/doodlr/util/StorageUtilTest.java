/*
 * Robolectric tests of the app's storage helpers, run against an emulated file system.
 * ExternalStorageUtil saves gallery images into Pictures/doodlr and picks unique names, and shows
 * a toast when it cannot write. InternalStorageUtil saves, converts, decodes, resizes, logs and
 * deletes files under the app's files directory. FileManager places a quest's background, source
 * and output files in their own folders. DoodleCacheUtil keeps the drawing cut position across
 * instances. The first test expects storage to be unmounted until it calls setExternalStorageState
 * itself.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.model.RetouchQuestModel;
import kr.selnoria.doodlr.ui.component.drawing.FileManager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StorageUtilTest {
    /**
     * The Robolectric application context supplies both the string resources the toasts are
     * compared with and the files directory that the internal storage tests write to.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Each bitmap is one solid colour, so reading a single pixel such as (1,1) is enough to tell
     * which save ended up in which file.
     */
    private static Bitmap filled(int color, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Looks for the JPEG start-of-image marker FF D8 in the first two bytes. Checking the content
     * rather than the extension shows that the file was really re-encoded; because of &&, the
     * second byte is read only if the first one matches.
     */
    private static boolean isJpeg(File file) throws Exception {
        try (FileInputStream in = new FileInputStream(file)) {
            return in.read() == 0xFF && in.read() == 0xD8;
        }
    }

    @Test
    public void galleryNamesAreUniqueAndImagesNumberedFromOne() {
        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "doodlr");
        // Without mounted storage the user is told, and nothing is written.
        ExternalStorageUtil.saveImage(context, "cut", filled(Color.GREEN, 4, 4));
        // The toast is compared with the resource string, so the test does not depend on the
        // wording in any one locale.
        assertEquals(context.getString(R.string.cant_write_file), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(gallery, "cut.png").exists());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(ExternalStorageUtil.isExternalStorageWritable());

        // The first save keeps the plain name cut.png and the second gets cut-2.png. Finding red
        // in cut.png shows that the second save did not overwrite the first.
        ExternalStorageUtil.saveImage(context, "cut", filled(Color.RED, 4, 4));
        ExternalStorageUtil.saveImage(context, "cut", filled(Color.BLUE, 4, 4));
        assertEquals(Color.RED, BitmapFactory.decodeFile(new File(gallery, "cut.png").getPath()).getPixel(1, 1));
        assertEquals(Color.BLUE, BitmapFactory.decodeFile(new File(gallery, "cut-2.png").getPath()).getPixel(1, 1));
        // Since cut.png and cut-2.png both exist, the next free name is cut-3.png.
        assertEquals(new File(gallery, "cut-3.png"), ExternalStorageUtil.findUniqueFile(gallery, "cut"));

        Bitmap[] cuts = {filled(Color.RED, 4, 4), filled(Color.GREEN, 4, 4)};
        for (int i = 0; i < 3; i++) {
            // Each run saves the cuts as prefix_1.png and prefix_2.png.
            ExternalStorageUtil.saveImages(context, "a", cuts);
        }
        // The three runs are expected to use the prefixes a, a-2 and a-2-3. The third is a-2-3
        // rather than a-3, so each run's suffix is added to the prefix found before instead of
        // counting again from the base name.
        for (String prefix : new String[]{"a", "a-2", "a-2-3"}) {
            assertEquals(Color.RED, BitmapFactory.decodeFile(new File(gallery, prefix + "_1.png").getPath()).getPixel(1, 1));
            assertEquals(Color.GREEN, BitmapFactory.decodeFile(new File(gallery, prefix + "_2.png").getPath()).getPixel(1, 1));
        }
    }

    @Test
    public void galleryWriteThatFailsIsToldAndNotScanned() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A file stands where the gallery folder goes.
        assertTrue(new File(pictures, "doodlr").createNewFile());

        ExternalStorageUtil.saveImage(context, "cut", filled(Color.RED, 4, 4));
        ExternalStorageUtil.saveImages(context, "a", new Bitmap[]{filled(Color.RED, 4, 4)});
        // Both saves fail because the gallery folder cannot be created. Only the latest toast is
        // checked, which is the one from saveImages.
        assertEquals(context.getString(R.string.no_freespace), ShadowToast.getTextOfLatestToast());
        // Nothing is passed to the media scanner after a failed write.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
    }

    @Test
    public void internalStorageSavesConvertsResizesDeletesAndLogs() throws Exception {
        File cuts = new File(context.getFilesDir(), "cuts");
        File png = new File(cuts, "0_a.png");
        // The cuts folder does not exist yet. The decodes below depend on this call having written
        // cuts/0_a.png.
        InternalStorageUtil.saveBitmapToFileCache(filled(Color.RED, 40, 20), png, Bitmap.CompressFormat.PNG);
        // Given a null bitmap, nothing is written.
        InternalStorageUtil.saveBitmapToFileCache(null, new File(cuts, "none.png"), Bitmap.CompressFormat.PNG);
        assertFalse(new File(cuts, "none.png").exists());

        File jpg = new File(cuts, "0_a.jpg");
        InternalStorageUtil.convertToJpg(png, jpg);
        assertTrue(isJpeg(jpg));

        // A sample size of 2 halves each side: 40x20 decodes as 20x10. The result is mutable, so
        // it can be drawn on.
        Bitmap half = InternalStorageUtil.getBitmapFromFile(png, 2);
        assertEquals(20, half.getWidth());
        assertTrue(half.isMutable());
        // The resize gives exactly 10x30 and ignores the 2:1 shape of the source; the middle pixel
        // is still red.
        Bitmap resized = InternalStorageUtil.getBitmapFromFileWithResize(png, 10, 30);
        assertEquals(Arrays.asList(10, 30, Color.RED), Arrays.asList(resized.getWidth(), resized.getHeight(), resized.getPixel(5, 5)));
        // A missing file gives null, not an exception.
        assertNull(InternalStorageUtil.getBitmapFromFileWithResize(new File(cuts, "missing.png"), 10, 10));

        String log = InternalStorageUtil.getInternalStorageLog(context);
        // The log starts with "files ". Entries one level down begin with " /" and files inside
        // them with " //", so the depth shows as the number of slashes. The log is also the
        // assertion message, so a failing run prints it.
        assertTrue(log, log.startsWith("files ") && log.contains(" /cuts ") && log.contains(" //0_a.png "));

        // The delete removes the cuts folder even though it still holds files.
        InternalStorageUtil.deleteFileOrDirectory(cuts);
        assertFalse(cuts.exists());
    }

    @Test
    public void questFilesGoToBackgroundSourceAndOutFolders() throws Exception {
        // The quest's folders are created under filesDir/quest.
        FileManager fileManager = new FileManager(context, "quest");
        File background = new File(context.getFilesDir(), "quest/background");
        assertFalse(fileManager.isBackgroundImageExists());
        // While the background folder has no file, the default path background.jpg is returned.
        assertEquals(new File(background, "background.jpg"), fileManager.getBackgroundImageFile());
        File photo = new File(background, "photo.jpg");
        assertTrue(photo.createNewFile());
        assertTrue(fileManager.isBackgroundImageExists());
        // Once any file is in the background folder, that file is returned: here photo.jpg, not
        // background.jpg.
        assertEquals(photo, fileManager.getBackgroundImageFile());

        File temporary = fileManager.createTemporaryImageFile();
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), temporary.getParentFile());
        // The temporary file goes into the public Pictures folder, named JPEG_, an 8-digit date,
        // an underscore, a 6-digit time, another underscore, some text and .jpg.
        assertTrue(temporary.getName().matches("JPEG_\\d{8}_\\d{6}_.*\\.jpg"));

        RetouchQuestModel quest = new RetouchQuestModel();
        quest.setId("q7");
        fileManager.setQuest(quest);
        assertFalse(fileManager.isCachingSrc());
        // The source folder is filesDir/src/<quest id>, outside the quest folder. isCachingSrc
        // turns true only once that folder exists.
        assertEquals(new File(context.getFilesDir(), "src/q7"), fileManager.createSrcDirectory());
        assertTrue(fileManager.isCachingSrc());
        assertTrue(new File(fileManager.getSrcDirectory(), "src_0.png").createNewFile());
        // getSrcSize counts the files in the source folder: one after src_0.png is created.
        assertEquals(1, fileManager.getSrcSize());

        fileManager.add(0);
        fileManager.add(1);
        fileManager.save(0, filled(Color.RED, 8, 8));
        fileManager.save(1, filled(Color.GREEN, 8, 8));
        // makeOutFiles makes one out file per added position. Each has the same name as the
        // matching get(i) file but JPEG content.
        fileManager.makeOutFiles();
        assertEquals(2, fileManager.getOutFiles().size());
        for (int i = 0; i < 2; i++) {
            File out = fileManager.getOutFiles().get(i);
            assertEquals(fileManager.get(i).getName(), out.getName());
            assertTrue(isJpeg(out));
        }
        fileManager.deleteOutFolder();
        assertFalse(new File(fileManager.getFolder(), FileManager.OUT_DIRECTORY).exists());
        // Deleting the out folder also empties the list that getOutFiles returns.
        assertTrue(fileManager.getOutFiles().isEmpty());
    }

    @Test
    public void drawingCutPositionIsKeptUntilRemoved() {
        DoodleCacheUtil cache = new DoodleCacheUtil(context);
        assertEquals(0, cache.getDrawingCutPosition());
        cache.saveDrawingCutPosition(3);
        // A new instance reads back 3, so the position is stored outside the object. When the
        // value is missing or has been removed, 0 is returned.
        assertEquals(3, new DoodleCacheUtil(context).getDrawingCutPosition());
        cache.removeDrawingCutPosition();
        assertEquals(0, cache.getDrawingCutPosition());
    }
}
