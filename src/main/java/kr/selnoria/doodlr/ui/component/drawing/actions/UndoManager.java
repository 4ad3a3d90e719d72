package kr.selnoria.doodlr.ui.component.drawing.actions;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

import kr.selnoria.doodlr.ui.component.drawing.CanvasView;

/**
 * An undo manager that manages undo/redo mechanism in drawing.
 * <p>
 * The undo history is limited both by the number of steps and by the total memory of the stored buffers.
 * </p>
 */
public class UndoManager {
    private Stack<BufferData> undoStack;
    private Stack<BufferData> redoStack;
    private CanvasView canvasView;
    private long maxBytes;
    private int maxSteps;

    /**
     * Instantiate an UndoManager.
     *
     * @param context    the {@link Context} to retrieve memory.
     * @param canvasView the {@link CanvasView} to change.
     */
    public UndoManager(Context context, CanvasView canvasView) {
        this.maxBytes = 32 * 1024 * 1024;
        this.maxSteps = 100;
        this.canvasView = canvasView;

        undoStack = new Stack<>();
        redoStack = new Stack<>();
        ActivityManager memoryService = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory class is in megabytes. Integer division halves it, so a class of 24 gives a
        // 12 MB limit and 32 gives 16 MB. Larger classes keep the 32 MB limit.
        if (memoryService.getMemoryClass() <= 32) {
            this.maxBytes = (memoryService.getMemoryClass() / 2) * 1024 * 1024;
        }
    }

    /**
     * Push new buffer data onto undo mechanism, and reset redo stack.
     * <p>
     * When push new data to buffer, new data means user change its state, therefore, after previous state, the user
     * definitely cannot execute redo. More, in this case, we should ignore previous redo-able states.
     * </p>
     *
     * @param bufferData the {@link BufferData}, which contain previous state of {@link CanvasView}.
     */
    public void pushBuffer(BufferData bufferData) {
        if (bufferData != null) {
            undoStack.push(bufferData);
            redoStack.clear();
            if (isReachingLimit())
                removeUndosUntilMemoryStable();
        }
    }

    /**
     * Remove the oldest data until the limits are no longer reached.
     */
    private void removeUndosUntilMemoryStable() {
        // Index 0 is the bottom of the stack, the oldest entry. A single buffer larger than
        // maxBytes empties the whole stack, because the loop only ends when the limits clear.
        while (isReachingLimit())
            undoStack.remove(0);
    }

    /**
     * Determine whether the undo history has reached its limits.
     * <p>
     * Memory is limited to half of the application's memory class when that class is 32MB or less, and to 32MB
     * otherwise. The number of steps is limited as well.
     * </p>
     *
     * @return true if the memory or step limit is reached.
     */
    private boolean isReachingLimit() {
        // The step test uses >=, so after trimming at most maxSteps - 1 entries remain, that is
        // 99. The redo stack is not counted toward either limit.
        return (sumMemory() > maxBytes) || (undoStack.size() >= maxSteps);
    }

    /**
     * Sum memory of undoStack without removing duplicated.
     *
     * @return total memory cost of {@link UndoManager#undoStack}, counted as byte unit.
     */
    private int sumMemory() {
        int sum = 0;
        for (BufferData bufferData : undoStack)
            sum += bufferData.getMemoryCost();
        return sum;
    }

    /**
     * Clear all data in undo/redo manager.
     */
    public void clear() {
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * Determine whether undo operation can be processed.
     *
     * @return availability of undo operation.
     */
    public boolean isUndoable() {
        return undoStack.size() > 0;
    }

    /**
     * Determine whether redo operation can be processed.
     *
     * @return availability of redo operation.
     */
    public boolean isRedoable() {
        return redoStack.size() > 0;
    }

    /**
     * Undo operation.
     */
    public void undo() {
        if (isUndoable()) {
            BufferData bufferData = undoStack.pop();
            bufferData.undo(canvasView);
            // The buffer now holds the state before this undo, since undo swaps states. This lets
            // redo reuse the same object.
            redoStack.push(bufferData);
        }
    }

    /**
     * Redo operation.
     */
    public void redo() {
        if (isRedoable()) {
            BufferData bufferData = redoStack.pop();
            // Calling undo again swaps the states back, which reapplies the change.
            bufferData.undo(canvasView);
            undoStack.push(bufferData);
        }
    }
}
