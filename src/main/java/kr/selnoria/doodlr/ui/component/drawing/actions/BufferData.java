package kr.selnoria.doodlr.ui.component.drawing.actions;

import kr.selnoria.doodlr.ui.component.drawing.CanvasView;

public abstract class BufferData {

    /**
     * Retrieve the memory cost of the buffer data, in the unit of byte.
     *
     * @return the memory cost, in the unit of byte.
     */
    public long getMemoryCost() {
        // Zero by default, so subclasses that do not override this never count toward the undo
        // memory limit.
        return 0;
    }

    /**
     * Undo the action, swapping the stored state with the current state of the canvas.
     *
     * @param canvasView the {@link CanvasView} to be changed.
     */
    public abstract void undo(CanvasView canvasView);
}
