/*
 * Reads, writes and deletes bitmap files and lists the app's files directory as text. convertToJpg
 * reuses saveBitmapToFileCache to re-encode a decoded PNG as JPEG, and reads decode through
 * BitmapFactory into mutable ARGB_8888 copies. getInternalStorageLog clears the static logString,
 * then walks the files directory recursively, appending each name.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class InternalStorageUtil {

    /**
     * Writes the bitmap at quality 100 in the given format, creating missing parent directories.
     * Null or recycled bitmaps are skipped with a log line. IOExceptions are only reported when
     * the Crashlytics kit is initialised. Returns whether the file was written.
     */
    public static boolean saveBitmapToFileCache(Bitmap bitmap, File file, Bitmap.CompressFormat pngOrJpg) {

        if (bitmap == null || bitmap.isRecycled()) {
            Log.d("save bitmap failed");
            return false;
        }

        try {
            File paintFilesDirectory = file.getParentFile();
            if (!paintFilesDirectory.exists()) {
                paintFilesDirectory.mkdirs();
            }

            file.createNewFile();

            OutputStream out = new BufferedOutputStream(new FileOutputStream(file, false));
            bitmap.compress(pngOrJpg, 100, out);
            out.close();
        } catch (IOException e) {
            if (Fabric.getKit(Crashlytics.class) != null) {
                Crashlytics.log(file.getPath());
                Crashlytics.logException(e);
            }
            return false;
        }
        return true;
    }

    public static void convertToJpg(File pngFile, File jpgFile) throws Exception {
        // An undecodable source gives a null bitmap, which the save rejects, so a bad source and a
        // failed write both end in the IOException.
        if (!saveBitmapToFileCache(getBitmapFromFile(pngFile), jpgFile, Bitmap.CompressFormat.JPEG))
            throw new IOException("jpg not written: " + jpgFile.getPath());
    }

    public static Bitmap getBitmapFromFile(File file) throws Exception {
        return getBitmapFromFile(file, 1);
    }

    public static Bitmap getBitmapFromFile(File file, int sampleSize) throws Exception {

        BitmapFactory.Options options=new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // A sample size of 2 decodes at half width and height, so 1000×800 becomes 500×400; 1
        // keeps full size.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

        // Copying with true gives a mutable bitmap that callers can draw on; decodeFile returns
        // null for a missing or non-image file.
        return bitmap != null ? bitmap.copy(Bitmap.Config.ARGB_8888, true) : null;
    }

    public static Bitmap getBitmapFromFileWithResize(File file, int width, int height) throws Exception {

        Bitmap bitmap = getBitmapFromFile(file);

        // Scales to exactly width by height with filtering, ignoring aspect ratio, then makes a
        // mutable copy.
        return bitmap != null ? Bitmap.createScaledBitmap(bitmap, width, height, true).copy(Bitmap.Config.ARGB_8888, true) : null;
    }

    public static void deleteFileOrDirectory(File fileOrDirectory) {
        // Children go first because File.delete fails on a directory that still has entries;
        // delete results are not checked.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteFileOrDirectory(child);

        fileOrDirectory.delete();
    }

    private static String logString = "";

    private static void setLogStringRecursively(File file, int step) {
        String prefix = "";

        for (int i = 0; i < step; i++) {
            prefix = prefix + "/";
        }

        prefix = prefix + file.getName();
        // Each entry gets one slash per depth level and a trailing space: a files directory
        // holding paints/a.png gives "files /paints //a.png ".
        logString = logString + prefix + " ";

        if (file.isDirectory())
            for (File child : file.listFiles())
                setLogStringRecursively(child, step + 1);
    }

    public static String getInternalStorageLog(Context context) {
        logString = "";
        setLogStringRecursively(context.getFilesDir(), 0);
        return logString;
    }
}
