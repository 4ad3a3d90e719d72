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
        undoAll(undoManager);
        assertEquals(99, undone.size());
        assertEquals(149, (int) undone.get(0));
        assertEquals(51, (int) undone.get(98));

        assertTrue(undoManager.isRedoable());
        undoManager.redo();
        assertEquals(51, (int) undone.get(99));
        undoManager.pushBuffer(new Step(200, 1));
        assertFalse(undoManager.isRedoable());
        undoManager.pushBuffer(null);
        undoManager.undo();
        assertEquals(200, (int) undone.get(100));
    }

    @Test
    public void dropsOldestStepsPastHalfOfSmallMemoryClass() {
        // A memory class of 16 MB allows 8 MB of steps.
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(16);
        UndoManager undoManager = undoManager();
        for (int i = 0; i < 3; i++) {
            undoManager.pushBuffer(new Step(i, 3 * 1024 * 1024));
        }
        undoAll(undoManager);
        assertEquals(2, undone.size());
        assertEquals(1, (int) undone.get(1));
    }

    @Test
    public void allowsThirtyTwoMegabytesOnLargeMemoryClass() {
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryClass(256);
        UndoManager undoManager = undoManager();
        for (int i = 0; i < 11; i++) {
            undoManager.pushBuffer(new Step(i, 3 * 1024 * 1024));
        }
        undoAll(undoManager);
        assertEquals(10, undone.size());
    }
}
