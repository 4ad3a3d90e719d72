/*
 * Saves bitmaps as PNG files in a doodlr folder under the shared Pictures directory, then has the
 * media scanner index them and toasts the result. saveImage and saveImages check that storage is
 * mounted, create the folder, pick names that avoid existing files, write each bitmap through
 * saveImageIntoExternalStorage and pass the absolute paths to scanFiles. A failed write toasts and
 * returns before any scan.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import kr.selnoria.doodlr.R;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class ExternalStorageUtil {

    private static final String DOODLR_DIRECTORY = "doodlr";

    public static boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * Returns whether the image was written.
     */
    public static boolean saveImageIntoExternalStorage(final Context context, File file, Bitmap finalBitmap) {
        // Any IOException from creating or writing the file is shown as a lack of free space; PNG
        // is lossless, so quality 100 has no effect.
        try {
            file.createNewFile();

            // Append is false, so an existing file's content is replaced rather than extended.
            OutputStream out = new BufferedOutputStream(new FileOutputStream(file, false));
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();

            Toast.makeText(context, context.getString(R.string.no_freespace), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    public static void saveImage(final Context context, final String fileName, Bitmap bitmap) {
        if (!isExternalStorageWritable()) {
            Toast.makeText(context, context.getString(R.string.cant_write_file), Toast.LENGTH_SHORT).show();
            return;
        }

        File albumDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File doodlrDirectory = new File(albumDirectory, DOODLR_DIRECTORY);
        doodlrDirectory.mkdir();

        File file = findUniqueFile(doodlrDirectory, fileName);

        if (!saveImageIntoExternalStorage(context, file, bitmap))
            return;

        // The toast label drops the storage root: with Pictures at /storage/emulated/0/Pictures,
        // /storage/emulated/0/Pictures/doodlr becomes /Pictures/doodlr.
        scanFiles(context, new String[] {file.getAbsolutePath()}, doodlrDirectory.getPath().replace(albumDirectory.getParent(), ""));
    }

    /**
     * Tries name.png, then numbers from 2 upward: with sketch.png and sketch-2.png on disk, the
     * result is sketch-3.png.
     */
    public static File findUniqueFile(File parentFile, String fileName) {
        File file = new File(parentFile, fileName + ".png");

        int count = 2;
        while (file.exists()) {
            file = new File(parentFile, fileName + "-" + count++ + ".png");
        }
        return file;
    }

    public static void saveImages(Context context, String filePreName, Bitmap[] bitmaps) {
        if (!isExternalStorageWritable()) {
            Toast.makeText(context, context.getString(R.string.cant_write_file), Toast.LENGTH_SHORT).show();
            return;
        }

        File albumDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File doodlrDirectory = new File(albumDirectory, DOODLR_DIRECTORY);
        doodlrDirectory.mkdirs();

        // One prefix serves the whole batch, numbered _1, _2 and onward in array order.
        filePreName = findUniqueFilePreName(doodlrDirectory, filePreName);

        String[] fileNames = new String[bitmaps.length];

        for (int i = 0; i < bitmaps.length; i++) {
            File file = new File(doodlrDirectory, filePreName + "_" + (i + 1) + ".png");
            fileNames[i] = file.getAbsolutePath();
            // A failed write ends the loop: earlier files stay on disk and nothing in the batch is
            // scanned.
            if (!saveImageIntoExternalStorage(context, file, bitmaps[i]))
                return;
        }

        scanFiles(context, fileNames, doodlrDirectory.getPath().replace(albumDirectory.getParent(), ""));
    }

    /**
     * Only prefix_1.png is checked, and each retry extends the previous result: with a_1.png and
     * a-2_1.png present, it tries a-2-3_1.png and returns a-2-3 if free.
     */
    public static String findUniqueFilePreName(File parentFile, String filePreName) {
        String result = filePreName;

        File file = new File(parentFile, filePreName + "_1.png");

        int count = 2;
        while (file.exists()) {
            result += "-" + count++;
            file = new File(parentFile, result + "_1.png");
        }
        return result;
    }

    private static void scanFiles(Context context, String[] fileNames, String savedDirectory) {
        MediaScannerConnection.scanFile(context, fileNames, null, new MediaScannerConnection.MediaScannerConnectionClient() {

            @Override
            public void onMediaScannerConnected() {

            }

            // The scanner calls this once per path, so a batch shows one toast per file.
            @Override
            public void onScanCompleted(String path, Uri uri) {
                // The scan callback runs off the main thread, so the toast is posted to it
                Observable.just(Observable.empty()).subscribeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
                    Toast.makeText(context, context.getString(R.string.complete_save, savedDirectory), Toast.LENGTH_LONG).show();
                });

            }
        });
    }
}
