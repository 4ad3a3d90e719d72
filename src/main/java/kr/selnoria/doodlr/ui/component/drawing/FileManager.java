/*
 * Keeps an ordered list of image files in a per-type folder under the app's internal files
 * directory, with each file's position stored as the integer before the first "_" in its name. The
 * constructor scans the folder and sorts the images with FileIndexComparator. add, remove and move
 * change the list and then rename files from the changed position onward, so names stay in step
 * with list order. Drawings are written as PNG, JPEG copies go into an out subfolder, and the
 * quest-keyed src folder needs setQuest first.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import kr.selnoria.doodlr.model.QuestModel;
import kr.selnoria.doodlr.util.Log;
import kr.selnoria.doodlr.util.SessionIdentifierGenerator;

public class FileManager {
    public static final String BACKGROUND_DIRECTORY = "background";
    public static final String OUT_DIRECTORY = "out";
    public static final String SRC_DIRECTORY = "src";

    private Context context;
    /**
     * Read through quest.getId() by the src methods, so it must be set before any of them runs.
     */
    private QuestModel quest;
    private String type;
    private File folder;
    /**
     * Assigned only for the quest type and null for every other type.
     */
    private File backgroundFolder;
    /**
     * Drawing files in display order; renameFileIndexes rewrites each name's prefix to match its
     * index here.
     */
    private ArrayList<File> files;

    public FileManager(Context context, String type) {
        this.context = context;
        this.type = type;
        validate();
    }

    /**
     * Creates the type folder if needed, then loads its image files already sorted by prefix.
     */
    private void validate() {
        folder = new File(context.getFilesDir(), type);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        files = new ArrayList<>(getSortedSubFiles(folder));

        if (type.equals(PreviewDoodleLayout.TYPE_QUEST)){
            // mkdir just returns false when the folder already exists, so calling it on every
            // construction is harmless.
            backgroundFolder = new File(folder, BACKGROUND_DIRECTORY);
            backgroundFolder.mkdir();
        }
    }

    /**
     * Matches ".jpg" or ".png" anywhere in the name, not only at the end; null and directories
     * never match.
     */
    private static boolean isImageFile(File file) {
        return !(null == file || file.isDirectory()) && (file.getName().contains(".jpg") || file.getName().contains(".png"));
    }

    public boolean save(int position, Bitmap bitmap) {
        return save(files.get(position), bitmap, Bitmap.CompressFormat.PNG);
    }

    public boolean save(File file, Bitmap bitmap) {
        return save(file, bitmap, Bitmap.CompressFormat.PNG);
    }

    /**
     * Returns false without touching disk for a null or recycled bitmap, and also when any
     * IOException occurs. Missing parent folders are created first.
     */
    public boolean save(File file, Bitmap bitmap, Bitmap.CompressFormat compressFormat) {
        boolean saved = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            try {
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                if (!file.exists()) file.createNewFile();

                // Append false truncates the file, so an existing file is fully overwritten; PNG
                // is lossless and ignores the quality of 100.
                OutputStream out = new BufferedOutputStream(new FileOutputStream(file, false));
                bitmap.compress(compressFormat, 100, out);
                out.close();
                saved = true;
            } catch (IOException ignore) {
            }
        }

        return saved;
    }

    public File get(int position) {
        return files.get(position);
    }

    /**
     * Creates an empty file named from a session id, then inserts it and renumbers from position.
     * It fails if the file already exists or cannot be created.
     */
    public boolean add(int position) {
        String name = SessionIdentifierGenerator.nextSessionId() + ".png";
        File file = new File(folder, name);
        try {
            if (!file.createNewFile()) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }

        files.add(position, file);
        return renameFileIndexes(position);
    }

    /**
     * Walks from the last index down to start and renames each file to carry its index. For
     * example, after inserting "c.png" at 1 into [0_a.png, 1_b.png], 1_b.png becomes 2_b.png, then
     * c.png becomes 1_c.png. It stops at the first failed rename.
     */
    protected boolean renameFileIndexes(int start) {
        for (int i = files.size() - 1; i >= start; --i) {
            File file = files.get(i);
            File newFile = new File(folder, changeFileNameIndex(file.getName(), i));
            if (!file.renameTo(newFile)) {
                return false;
            }
            files.set(i, newFile);
        }
        return true;
    }

    /**
     * Replaces everything before the first "_" with the index, so ("3_abc.png", 5) gives
     * "5_abc.png". With no "_", indexOf returns -1 and the whole name is kept, so ("c.png", 1)
     * gives "1_c.png".
     */
    public String changeFileNameIndex(String fileName, int targetIndex) {
        return targetIndex + "_" + fileName.substring(fileName.indexOf("_") + 1);
    }

    /**
     * The list entry is dropped only after the disk delete succeeds; later files then shift down
     * and are renamed.
     */
    public boolean remove(int position) {
        File file = files.get(position);

        if (!file.delete()) {
            return false;
        } else {
            files.remove(position);
            renameFileIndexes(position);
            return true;
        }
    }

    /**
     * Only the span from the lower of the two positions to the end is renamed, since indexes
     * before it are unchanged.
     */
    public boolean move(int from, int to) {
        File fromFile = files.get(from);
        files.remove(from);
        files.add(to, fromFile);
        renameFileIndexes(Math.min(from, to));

        return true;
    }

    /**
     * Empties the type folder, including the background and out subfolders, but keeps the folder
     * itself.
     */
    public void deleteAllFiles() {
        deleteFilesInDirectory(folder);
        files.clear();
    }


    public boolean isBackgroundImageExists() {
        // Counts any entry in the background folder, whether an image or not.
        File f = new File(folder, BACKGROUND_DIRECTORY);
        return f.list().length > 0;
    }

    /**
     * Returns the first entry found, or else a not-yet-created "background.jpg" path to write
     * into.
     */
    public File getBackgroundImageFile() {
        return backgroundFolder.listFiles().length > 0
                ? backgroundFolder.listFiles()[0]
                : new File(backgroundFolder, "background.jpg");
    }

    /**
     * Puts the file in the shared public Pictures directory. createTempFile adds a unique part
     * between the timestamp prefix and ".jpg". Returns null after logging on failure.
     */
    public File createTemporaryImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

        File image;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            Log.d(e.toString());
            return null;
        }

        return image;
    }

    /**
     * Unlike getSrcDirectory, this also creates the per-quest folder inside src.
     */
    public File createSrcDirectory() {
        File srcFolder = new File(context.getFilesDir(), SRC_DIRECTORY);
        if (!srcFolder.exists()) {
            srcFolder.mkdir();
        }

        File questSrcFolder = new File(srcFolder, quest.getId());
        if (!questSrcFolder.exists()) {
            questSrcFolder.mkdir();
        }

        return questSrcFolder;
    }

    /**
     * Creates only the src root; the returned per-quest folder may not exist yet.
     */
    public File getSrcDirectory() {
        File srcFolder = new File(context.getFilesDir(), SRC_DIRECTORY);
        if (!srcFolder.exists()) {
            srcFolder.mkdir();
        }
        File src = new File(srcFolder, quest.getId());
        return src;
    }


    public int getSize() {
        return files.size();
    }

    @Override
    public String toString() {
        return files.toString();
    }

    public boolean isCachingSrc() {
        // listFiles returns null when the path is not a directory, so this is true once the quest
        // folder exists, even if it is empty.
        return getSrcDirectory().listFiles() != null;
    }

    public void setQuest(QuestModel quest) {
        this.quest = quest;
    }

    public int getSrcSize() {
        return getSrcDirectory().listFiles().length;
    }

    public String getType() {
        return type;
    }

    public File getFolder() {
        return folder;
    }

    /**
     * Writes JPEG data into out/ under the source names, so a ".png" name can hold JPEG content.
     * A file that can't be written throws an IOException.
     */
    public void makeOutFiles() throws Exception {
        File outFolder = new File(folder, OUT_DIRECTORY);
        // An existing out folder is reused, and files with the same names are overwritten.
        outFolder.mkdir();

        for (File file : files) {
            File outFile = new File(outFolder, file.getName());
            // A source that cannot be decoded gives a null bitmap, which save rejects, so it also
            // ends in the IOException.
            if (!save(outFile, getBitmapFromFile(file), Bitmap.CompressFormat.JPEG))
                throw new IOException("out file not written: " + outFile.getPath());
        }
    }

    public File getOutDirectory() {
        File out = new File(folder, FileManager.OUT_DIRECTORY);
        if (!out.exists()) {
            out.mkdir();
        }
        return out;
    }
    public List<File> getOutFiles() {
        // Yields an empty list when out does not exist.
        return getSortedSubFiles(new File(folder, FileManager.OUT_DIRECTORY));
    }
    /**
     * Returns an empty list for a missing or empty folder; otherwise only image files, ordered by
     * numeric prefix.
     */
    private List<File> getSortedSubFiles(File targetFolder) {
        List<File> subFiles = new ArrayList<>();
        if (targetFolder.exists() && targetFolder.listFiles().length > 0) {
            for (File subFile : targetFolder.listFiles()) {
                if (isImageFile(subFile)) {
                    subFiles.add(subFile);
                }
            }
            Collections.sort(subFiles, new FileIndexComparator());
        }
        return subFiles;
    }
    public void deleteOutFolder() {
        deleteFile(new File(folder, FileManager.OUT_DIRECTORY));
    }
    /**
     * Deletes each child, recursing into subfolders, and leaves the directory itself in place.
     */
    public void deleteFilesInDirectory(File directory) {
        if (!directory.exists() || directory.listFiles().length <= 0) {
            return;
        }

        for (File subFile : directory.listFiles()) {
            if (subFile.isDirectory()) {
                deleteFile(subFile);
            } else {
                subFile.delete();
            }
        }
    }
    /**
     * Empties a directory depth-first before deleting it, because File.delete fails on a non-empty
     * directory.
     */
    public void deleteFile(File file) {
        if (!file.exists()) {
            return;
        }

        if (file.listFiles().length > 0) {
            for (File subFile : file.listFiles()) {
                if (subFile.isDirectory()) {
                    deleteFile(subFile);
                } else {
                    subFile.delete();
                }
            }
        }
        file.delete();
    }

    /**
     * Decodes as ARGB_8888 and returns a mutable copy that a Canvas can draw into; returns null
     * when decoding fails.
     */
    public static Bitmap getBitmapFromFile(File file) throws Exception {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap result = BitmapFactory.decodeFile(file.getPath(), opt);
        return null == result ? null : result.copy(Bitmap.Config.ARGB_8888, true);
    }

    /**
     * Appends to the list only: no file is created and no renaming happens.
     */
    public void add(File newPath) {
        files.add(newPath);
    }

    /**
     * Orders by the integer before the first "_", so "2_a.png" comes before "10_b.png", unlike
     * string order. A name without "_" sorts first, and two such names compare equal. A
     * non-numeric prefix throws NumberFormatException.
     */
    public static final class FileIndexComparator implements Comparator<File> {
        @Override
        public int compare(File lhs, File rhs) {
            // Starting at 1 makes a name with "_" sort after one without it. For example,
            // "0_b.png" against "a.png" gives 1.
            int result = 1;
            if (!lhs.getName().contains("_")) {
                result = rhs.getName().contains("_") ? -1 : 0;
            } else if (rhs.getName().contains("_")) {
                int lhsIndex = Integer.parseInt(lhs.getName().substring(0, lhs.getName().indexOf("_")));
                int rhsIndex = Integer.parseInt(rhs.getName().substring(0, rhs.getName().indexOf("_")));

                result = (lhsIndex <= rhsIndex ? (lhsIndex == rhsIndex ? 0 : -1) : 1);
            }
            return result;
        }
    }
}
