/*
 * Declares the actions a tool selection can request from its receiver: undo and redo with checks
 * for whether each is possible, picking and resetting a zoom area, placing text, inverting or
 * clearing the canvas, and changing color or pen width.
 */
package kr.selnoria.doodlr.ui.component.drawing.controller;

public interface ToolSelectedListener {
    void undo();

    void redo();

    boolean isUndoable();

    boolean isRedoable();

    void startDeterminingZoomArea(float zoomRatio);

    void applyZoom(float zoomX, float zoomY, float zoomRatio);

    void cancelDeterminingZoomArea();

    void resetZoom();

    void showClearDialog();

    void showDrawTextDialog();

    void startPlaceText(String text);

    void invertCanvas();

    void clearCanvas();

    void changeColor(boolean isFore);

    void changePenWidth(int widthStage);

    void invertTextColor();

    void cancelDrawText();

    void completeDrawText();
}
