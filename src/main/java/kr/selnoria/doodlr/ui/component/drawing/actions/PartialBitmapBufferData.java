/*
 * Holds the pixels of one rectangular region as bytes. Undo captures that region's current pixels,
 * writes the stored bytes into the same bound, then keeps the captured bytes, so a second call
 * reverses the first.
 */
package kr.selnoria.doodlr.ui.component.drawing.actions;

import android.graphics.Rect;

import kr.selnoria.doodlr.ui.component.drawing.CanvasView;

/**
 * Represent bitmap on partial screen.
 */
public class PartialBitmapBufferData extends BufferData {
    public byte[] bitmapData;
    public Rect bound;

    public PartialBitmapBufferData(byte[] bitmapData, Rect bound) {
        this.bitmapData = bitmapData;
        this.bound = bound;
    }

    @Override
    public long getMemoryCost() {
        // Only the byte array is counted toward the cost; the bound is not included.
        return bitmapData.length;
    }

    @Override
    public void undo(CanvasView canvasView) {
        byte[] willChangeBitmapData = canvasView.partialBitmapToBuffer(bound).bitmapData;
        canvasView.bufferToBitmap(this.bitmapData, bound);
        this.bitmapData = willChangeBitmapData;
    }
}
