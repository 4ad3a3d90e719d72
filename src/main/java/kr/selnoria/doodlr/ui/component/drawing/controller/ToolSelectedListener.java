package kr.selnoria.doodlr.ui.component.drawing.controller;

/**
 * Actions the drawing tools ask for; isUndoable and isRedoable let a caller check before calling
 * undo or redo.
 */
public interface ToolSelectedListener {
    void undo();

    void redo();

    boolean isUndoable();

    boolean isRedoable();

    void startDeterminingZoomArea(float maxZoom);

    void applyZoom(float scale, float px, float py);

    void cancelDeterminingZoomArea();

    void resetZoom();

    void showClearDialog();

    void showDrawTextDialog();

    void startPlaceText(String text);

    void invertCanvas();

    void clearCanvas();

    void changeColor(boolean isFore);

    void changePenWidth(int penWidth);

    void invertTextColor();

    void cancelDrawText();

    void completeDrawText();
}
