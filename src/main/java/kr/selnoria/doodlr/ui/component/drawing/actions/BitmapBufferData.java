/*
 * Holds a full-canvas snapshot as bytes. Undo swaps it with the canvas's current pixels, so
 * calling undo again acts as redo.
 */
package kr.selnoria.doodlr.ui.component.drawing.actions;

import kr.selnoria.doodlr.ui.component.drawing.CanvasView;

/**
 * Represents bitmap on full-screen.
 */
public class BitmapBufferData extends BufferData {
    public byte[] bitmapData;

    public BitmapBufferData(byte[] bitmapData) {
        this.bitmapData = bitmapData;
    }

    @Override
    public long getMemoryCost() {
        return bitmapData.length;
    }

    @Override
    public void undo(CanvasView canvasView) {
        // Capture the current pixels before writing the snapshot back, or they would be lost for
        // redo.
        BitmapBufferData redoBitmapData =  canvasView.wholeBitmapToBuffer();
        canvasView.bufferToBitmap(this.bitmapData);
        this.bitmapData = redoBitmapData.bitmapData;
    }
}
