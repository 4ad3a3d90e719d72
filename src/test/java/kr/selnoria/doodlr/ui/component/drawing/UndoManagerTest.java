/*
 * Tests for UndoManager's limits: at most 99 steps are kept, and total memory cost is capped by
 * the device memory class. Each Step appends its id to the shared undone list when undone, so the
 * list shows which steps were kept and in what order they came back. A push clears redo, and a
 * null push does not hide the step below it.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kr.selnoria.doodlr.ui.component.drawing.actions.BufferData;
import kr.selnoria.doodlr.ui.component.drawing.actions.UndoManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UndoManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every Step and read by the assertions; stepsKept clears it, since one test calls
     * it twice.
     */
    private final List<Integer> undone = new ArrayList<>();

    /** A step that records its undo and weighs what it says. */
    private class Step extends BufferData {
        final int id;
        final long cost;

        Step(int id, long cost) {
            this.id = id;
            this.cost = cost;
        }

        @Override
        public long getMemoryCost() {
            return cost;
        }

        @Override
        public void undo(CanvasView canvasView) {
            undone.add(id);
        }
    }

    private UndoManager undoManager() {
        // The second argument is null; none of the steps here use it.
        return new UndoManager(context, null);
    }

    private void undoAll(UndoManager undoManager) {
        while (undoManager.isUndoable()) {
            undoManager.undo();
        }
    }

    @Test
    public void keepsTheNewest99StepsAndPushClearsRedo() {
        UndoManager undoManager = undoManager();
        for (int i = 0; i < 150; i++) {
            undoManager.pushBuffer(new Step(i, 1));
        }
        // Of 150 pushes, 99 remain: ids 51 to 149, since 150 - 99 = 51 oldest ones were dropped.
        undoAll(undoManager);
        assertEquals(99, undone.size());
        // Undo runs newest first, so 149 comes back first and 51 last.
        assertEquals(149, (int) undone.get(0));
        assertEquals(51, (int) undone.get(98));

        assertTrue(undoManager.isRedoable());
        undoManager.redo();
        // Redo brings back 51, the step undone last, and the list gets a 100th entry for it.
        assertEquals(51, (int) undone.get(99));
        undoManager.pushBuffer(new Step(200, 1));
        // A new push discards everything that could be redone.
        assertFalse(undoManager.isRedoable());
        undoManager.pushBuffer(null);
        undoManager.undo();
        // After the null push, one undo still reaches step 200.
        assertEquals(200, (int) undone.get(100));
    }

    /** How many of the pushed 3 MB steps are left to undo under the given memory class. */
    private int stepsKept(int memoryClass, int pushed) {
        undone.clear();
        // The memory class is set before the manager is built.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(memoryClass);
        UndoManager undoManager = undoManager();
        for (int i = 0; i < pushed; i++) {
            undoManager.pushBuffer(new Step(i, 3 * 1024 * 1024));
        }
        undoAll(undoManager);
        return undone.size();
    }

    @Test
    public void memoryLimitIsHalfOfASmallMemoryClassAndThirtyTwoMegabytesOtherwise() {
        // A memory class of 16 MB allows 8 MB: three 3 MB steps make 9 MB, so the oldest is
        // dropped and 2 (6 MB) remain.
        assertEquals(2, stepsKept(16, 3));
        // The oldest step went first.
        assertEquals(1, (int) undone.get(1));
        // At 256 MB the cap is 32 MB: eleven steps make 33 MB, so ten (30 MB) remain.
        assertEquals(10, stepsKept(256, 11));
    }
}
