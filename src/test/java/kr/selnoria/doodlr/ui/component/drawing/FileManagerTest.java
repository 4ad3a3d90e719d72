/*
 * Tests for FileManager, which keeps a list of cut files in a folder under the app's files
 * directory, each named with its list index, an underscore and an id. The ids helper checks that
 * every file's name starts with its own index and that the file exists, and returns the id parts
 * in list order. This lets each test follow files across inserts, moves and removals, which
 * renumber them. The second test covers index sorting and index renaming directly.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The id part of each cut file in list order, after checking its index prefix. */
    private static List<String> ids(FileManager fileManager) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < fileManager.getSize(); i++) {
            String name = fileManager.get(i).getName();
            // For index 1 the name must begin with "1_", so any file left unrenamed after a change
            // fails here with its name as the message.
            assertTrue(name, name.startsWith(i + "_") && fileManager.get(i).exists());
            // The id is whatever follows the first underscore, so it stays the same when the index
            // is renamed.
            ids.add(name.substring(name.indexOf('_') + 1));
        }
        return ids;
    }

    @Test
    public void addRemoveAndMoveKeepIndexesInListOrder() {
        FileManager fileManager = new FileManager(context, "doodle");
        for (int i = 0; i < 3; i++) {
            // Appending at the next free index returns true when it succeeds.
            assertTrue(fileManager.add(i));
        }
        List<String> ids = ids(fileManager);
        String a = ids.get(0), b = ids.get(1), c = ids.get(2);

        // Inserting at 1 puts the new cut between a and b and pushes b and c to indexes 2 and 3.
        fileManager.add(1);
        String d = ids(fileManager).get(1);
        assertEquals(Arrays.asList(a, d, b, c), ids(fileManager));

        // Moving index 0 to 3 takes a from the front to the end: [a,d,b,c] becomes [d,b,c,a].
        fileManager.move(0, 3);
        assertEquals(Arrays.asList(d, b, c, a), ids(fileManager));
        // Moving index 2 to 0 brings c to the front: [d,b,c,a] becomes [c,d,b,a].
        fileManager.move(2, 0);
        assertEquals(Arrays.asList(c, d, b, a), ids(fileManager));

        // Removing index 1 drops d, and the folder count below shows its file was deleted too.
        assertTrue(fileManager.remove(1));
        assertEquals(Arrays.asList(c, b, a), ids(fileManager));
        assertEquals(3, new File(context.getFilesDir(), "doodle").list().length);

        // A new manager over the same folder finds the cuts in the same order.
        assertEquals(Arrays.asList(c, b, a), ids(new FileManager(context, "doodle")));

        // Deleting everything empties both the list and the folder.
        fileManager.deleteAllFiles();
        assertEquals(0, fileManager.getSize());
        assertEquals(0, new File(context.getFilesDir(), "doodle").list().length);
    }

    @Test
    public void ordersByNumericIndexAndRenamesOnlyTheIndex() {
        List<File> files = new ArrayList<>(Arrays.asList(new File("10_b.png"), new File("2_a.png"), new File("x.png")));
        // Sorting goes by numeric index, so 2 comes before 10, where string order would give the
        // opposite; a name without an index, x.png, comes first.
        files.sort(new FileManager.FileIndexComparator());
        assertEquals(Arrays.asList(new File("x.png"), new File("2_a.png"), new File("10_b.png")), files);

        FileManager fileManager = new FileManager(context, "doodle");
        // Only the leading number changes; the id and the extension are kept.
        assertEquals("2_abc.png", fileManager.changeFileNameIndex("5_abc.png", 2));
        // A name without an index gets the prefix added.
        assertEquals("0_abc.png", fileManager.changeFileNameIndex("abc.png", 0));
    }
}
