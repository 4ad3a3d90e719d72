package kr.selnoria.doodlr;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.Arrays;

import kr.selnoria.doodlr.ui.activity.DoodleActivity;
import kr.selnoria.doodlr.ui.component.drawing.CanvasView;
import kr.selnoria.doodlr.ui.component.drawing.FileManager;
import kr.selnoria.doodlr.ui.component.drawing.PenWidthManager;
import kr.selnoria.doodlr.ui.component.drawing.Preview;
import kr.selnoria.doodlr.ui.component.drawing.PreviewDoodleLayout;
import kr.selnoria.doodlr.ui.component.drawing.adapter.PreviewAdapter;
import kr.selnoria.doodlr.util.PreferenceHelper;

import static kr.selnoria.doodlr.Ui.drag;
import static kr.selnoria.doodlr.Ui.isDark;
import static kr.selnoria.doodlr.Ui.render;
import static kr.selnoria.doodlr.Ui.tap;
import static kr.selnoria.doodlr.Ui.touch;
import static kr.selnoria.doodlr.Ui.twoFingers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoodleScreenTest {
    private ActivityController<DoodleActivity> controller;
    private DoodleActivity activity;
    private CanvasView canvas;

    @Before
    public void startDoodleScreen() {
        Ui.readPreferencesAtOnce();
        controller = Robolectric.buildActivity(DoodleActivity.class).setup();
        activity = controller.get();
        Ui.idle();
        canvas = view(R.id.canvasView);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private int pixel(int x, int y) {
        return canvas.getBitmap().getPixel(x, y);
    }

    /** Width of one tool button slot: the tool row is split in five. */
    private float slot() {
        return view(R.id.layout_button).getWidth() / 5f;
    }

    @Test
    public void dragDrawsStrokeAndTapDrawsDot() {
        drag(canvas, 50, 100, 150, 100);
        tap(canvas);

        assertTrue(isDark(pixel(100, 100)));
        assertEquals(Color.WHITE, pixel(100, 120));
        assertTrue(isDark(pixel(canvas.getWidth() / 2, canvas.getHeight() / 2)));
    }

    @Test
    public void guideLinesAndZoomedPreviewFollowTheStroke() {
        touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        Ui.slide(canvas, 100, 100, 150, 100);

        // The horizontal guide crosses the whole canvas at the finger, far from the stroke too.
        int guide = render(canvas).getPixel(250, 100);
        assertNotEquals(Color.WHITE, guide);
        assertTrue(Color.blue(guide) > Color.red(guide));

        // The current cut's preview centres on the finger and shows the stroke left of it.
        Preview preview = view(R.id.img_canvas);
        Bitmap shown = render(preview);
        int centre = preview.getHeight() / 2;
        assertTrue(isDark(shown.getPixel(centre - 8, centre)));
    }

    @Test
    public void undoButtonTapUndoesAndDragToItsEndRedoes() {
        ImageButton undo = view(R.id.btn_undo);
        drag(canvas, 50, 100, 150, 100);

        tap(undo);
        assertEquals(Color.WHITE, pixel(100, 100));
        assertTrue(undo.isEnabled());
        assertEquals(R.drawable.selector_undo_redoisactive, shadowOf(undo.getDrawable()).getCreatedFromResId());

        drag(undo, undo.getWidth() / 2f, 10, undo.getWidth() / 2f + slot(), 10);
        assertTrue(isDark(pixel(100, 100)));
        assertEquals(R.drawable.selector_undo, shadowOf(undo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void penDragPicksWidthAndTapSwapsToBackColour() {
        View pen = view(R.id.btn_pen);
        int[] widths = PenWidthManager.getPenWidths(activity);

        drag(pen, pen.getWidth() / 2f, 10, pen.getWidth() / 2f + 4 * slot(), 10);
        drag(canvas, 50, 100, 250, 100);
        assertTrue(isDark(pixel(150, 100 + widths[3] / 2 - 2)));
        assertEquals(Color.WHITE, pixel(150, 100 + widths[3] / 2 + 2));

        tap(pen);
        drag(canvas, 50, 100, 250, 100);
        assertEquals(Color.WHITE, pixel(150, 100));
    }

    @Test
    public void zoomButtonPlacesWindowAndStrokesLandZoomed() {
        tap(view(R.id.btn_zoom));
        View zoomLayout = view(R.id.layout_zoom);
        assertEquals(View.VISIBLE, zoomLayout.getVisibility());
        assertFalse(view(R.id.btn_text).isEnabled());
        drag(zoomLayout, 150, 150);
        assertTrue(view(R.id.btn_text).isEnabled());

        assertTrue(canvas.isZooming());
        int window = view(R.id.view_zoom).getWidth();
        int left = 150 - window / 2;
        drag(canvas, 20, 40, 60, 40);
        // At 2x a canvas point (x, y) is the bitmap point (left + x / 2, left + y / 2).
        assertTrue(isDark(pixel(left + 20, left + 20)));
        assertEquals(Color.WHITE, pixel(30, 40));

        // The cut's preview dims what lies outside the zoom window.
        Preview preview = view(R.id.img_canvas);
        Bitmap shown = render(preview);
        assertNotEquals(Color.WHITE, shown.getPixel(2, 2));
        assertEquals(Color.WHITE, shown.getPixel(preview.getWidth() / 2 + 3, preview.getHeight() / 2 + 3));

        tap(view(R.id.btn_zoom));
        assertFalse(canvas.isZooming());
    }

    @Test
    public void zoomSeekBarPicksSixTimes() {
        View zoom = view(R.id.btn_zoom);
        drag(zoom, zoom.getWidth() / 2f, 10, zoom.getWidth() / 2f + 2 * slot(), 10);
        assertFalse(view(R.id.btn_more).isEnabled());
        drag(view(R.id.layout_zoom), 150, 150);

        assertEquals(canvas.getWidth() / 6, view(R.id.view_zoom).getWidth());
        assertTrue(canvas.isZooming());
    }

    @Test
    public void zoomCancelLeavesCanvasUnzoomed() {
        tap(view(R.id.btn_zoom));
        tap(view(R.id.btn_zoom_cancel));

        assertEquals(View.INVISIBLE, view(R.id.layout_zoom).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_button).getVisibility());
        assertFalse(canvas.isZooming());
    }

    @Test
    public void pinchZoomStaysBetweenOneAndSixTimesInsideTheBitmap() {
        twoFingers(canvas, 20, 20, 280, 280, 100, 100, 200, 200);
        assertFalse(canvas.isZooming());

        // Spreading while moving down-right would show space above and left of the bitmap.
        for (int i = 0; i < 14; i++) {
            twoFingers(canvas, 5, 5, 150, 150, 100, 100, 300, 300);
        }
        assertEquals(canvas.getWidth() / 6, view(R.id.view_zoom).getWidth());
        drag(canvas, 60, 60);
        assertTrue(isDark(pixel(10, 10)));

        // From 1x, spreading while moving up-left stops at the bitmap's right and bottom edges.
        tap(view(R.id.btn_zoom));
        twoFingers(canvas, 300, 300, 120, 120, 250, 250, 2, 2);
        int size = canvas.getWidth();
        int window = view(R.id.view_zoom).getWidth();
        drag(canvas, size - 12, size - 12);
        int edge = size - 12 * window / size;
        assertTrue(isDark(pixel(edge, edge)));
    }

    @Test
    public void pinchOnCanvasZooms() {
        twoFingers(canvas, 100, 100, 200, 200, 40, 40, 260, 260);

        assertTrue(canvas.isZooming());
        assertEquals(View.VISIBLE, view(R.id.view_border).getVisibility());
    }

    private int darkPixels() {
        Bitmap bitmap = canvas.getBitmap();
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (isDark(bitmap.getPixel(x, y))) {
                    count++;
                }
            }
        }
        return count;
    }

    private TextView placeText(String text) {
        tap(view(R.id.btn_text));
        AlertDialog dialog = (AlertDialog) Ui.dialog();
        Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        ((EditText) dialog.findViewById(R.id.edit_text)).setText(text);
        assertTrue(ok.isEnabled());
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        return view(R.id.text_adding);
    }

    @Test
    public void textIsPlacedMovedSizedTurnedAndDrawnUndoably() {
        TextView text = placeText("Hi");
        View layoutText = view(R.id.layout_text);
        assertEquals(View.VISIBLE, layoutText.getVisibility());
        assertEquals(View.GONE, view(R.id.layout_button).getVisibility());

        float x = text.getX();
        float y = text.getY();
        drag(layoutText, 100, 100, 130, 130);
        assertEquals(x + 30, text.getX(), 1);
        assertEquals(y + 30, text.getY(), 1);

        float size = text.getTextSize();
        twoFingers(layoutText, 80, 150, 220, 150, 10, 150, 290, 150);
        assertTrue(text.getTextSize() > size);

        twoFingers(layoutText, 100, 150, 200, 150, 150, 100, 150, 200);
        assertNotEquals(0, text.getRotation(), 1);

        tap(view(R.id.btn_text_invert));
        assertEquals(Color.WHITE, text.getCurrentTextColor());
        tap(view(R.id.btn_text_invert));
        assertEquals(Color.BLACK, text.getCurrentTextColor());

        tap(view(R.id.btn_text_confirm));
        assertEquals(View.INVISIBLE, layoutText.getVisibility());
        assertTrue(darkPixels() > 20);

        tap(view(R.id.btn_undo));
        assertEquals(0, darkPixels());
    }

    @Test
    public void textKeepsItsSizeWhileThePinchHoldsItsSpread() {
        TextView text = placeText("Hi");
        View layoutText = view(R.id.layout_text);
        touch(layoutText, MotionEvent.ACTION_DOWN, 100, 150);
        touch(layoutText, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 150, 200, 150);
        for (int x = 90; x >= 40; x -= 10) {
            touch(layoutText, MotionEvent.ACTION_MOVE, x, 150, 300 - x, 150);
        }
        float size = text.getTextSize();
        for (int y = 152; y <= 160; y += 2) {
            touch(layoutText, MotionEvent.ACTION_MOVE, 40, y, 260, y);
        }
        assertEquals(size, text.getTextSize(), 0.01);
    }

    @Test
    public void textTwistAcrossTheHorizontalTurnsOneAndAHalfTimesAsFar() {
        TextView text = placeText("Hi");
        // The line through the fingers, second finger on the left, turns from 150° to 210°.
        twoFingers(view(R.id.layout_text), 210.6f, 115, 89.4f, 185, 210.6f, 185, 89.4f, 115);
        assertEquals(90, text.getRotation(), 1);
    }

    @Test
    public void textAsTallAsTheCanvasTurnedAndUndoneLeavesNoTrace() {
        placeText("1\n2\n3\n4\n5\n6\n7\n8\n9\n10\n11\n12");
        twoFingers(view(R.id.layout_text), 210.6f, 115, 89.4f, 185, 210.6f, 185, 89.4f, 115);
        tap(view(R.id.btn_text_confirm));
        assertTrue(darkPixels() > 20);

        tap(view(R.id.btn_undo));
        assertEquals(0, darkPixels());
    }

    @Test
    public void textCancelLeavesBitmapAsItWas() {
        placeText("Hi");
        tap(view(R.id.btn_text_cancel));

        assertEquals(View.INVISIBLE, view(R.id.layout_text).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.layout_button).getVisibility());
        assertEquals(0, darkPixels());
    }

    private void dragMoreTo(int slotsLeft) {
        View more = view(R.id.btn_more);
        drag(more, more.getWidth() / 2f, 10, more.getWidth() / 2f - slotsLeft * slot(), 10);
    }

    @Test
    public void moreSeekBarInvertsCanvasUndoably() {
        drag(canvas, 50, 100, 150, 100);

        dragMoreTo(2);
        assertEquals(Color.WHITE, pixel(100, 100));
        assertTrue(isDark(pixel(10, 10)));

        tap(view(R.id.btn_undo));
        assertTrue(isDark(pixel(100, 100)));
        assertEquals(Color.WHITE, pixel(10, 10));
    }

    @Test
    public void blankCanvasIsCleanUntilInvertedToBlack() {
        PreviewDoodleLayout layout = view(R.id.layout_doodle);
        assertTrue(layout.isClean());
        dragMoreTo(2);
        assertFalse(layout.isClean());
    }

    private RecyclerView strip() {
        return view(R.id.recyclerView);
    }

    private View cutView(int adapterPosition) {
        return strip().findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    private File[] cutFiles() {
        File[] files = new File(activity.getFilesDir(), "doodle").listFiles();
        Arrays.sort(files, new FileManager.FileIndexComparator());
        for (int i = 0; i < files.length; i++) {
            assertTrue(files[i].getName(), files[i].getName().startsWith(i + "_"));
        }
        return files;
    }

    private static boolean darkAt(File png, int x, int y) {
        return isDark(BitmapFactory.decodeFile(png.getPath()).getPixel(x, y));
    }

    private void addCut() {
        tap(strip().findViewById(R.id.layout_add));
    }

    private void openCutMenu() {
        tap(cutView(currentPosition()).findViewById(R.id.layout_border));
    }

    private int currentPosition() {
        return ((PreviewAdapter) strip().getAdapter()).getCurrentPosition();
    }

    @Test
    public void addTileAddsBlankCutAndPreviewTapSwitchesCut() throws Exception {
        drag(canvas, 50, 100, 150, 100);
        addCut();
        assertEquals(Color.WHITE, pixel(100, 100));
        assertEquals("14", ((TextView) strip().findViewById(R.id.text_add_number)).getText().toString());
        drag(canvas, 50, 200, 150, 200);

        tap(cutView(0).findViewById(R.id.img_canvas));
        Ui.waitFor(() -> isDark(pixel(100, 100)));
        assertEquals(Color.WHITE, pixel(100, 200));

        File[] files = cutFiles();
        assertEquals(2, files.length);
        assertTrue(darkAt(files[0], 100, 100));
        assertTrue(darkAt(files[1], 100, 200));
        assertFalse(darkAt(files[1], 100, 100));
    }

    @Test
    public void cutMenuDuplicatesMovesAndDeletesCurrentCut() throws Exception {
        drag(canvas, 50, 100, 150, 100);
        openCutMenu();
        Ui.chooseItem(0);
        assertEquals(1, currentPosition());
        assertTrue(isDark(pixel(100, 100)));
        drag(canvas, 50, 200, 150, 200);

        openCutMenu();
        Ui.chooseItem(1);
        Button ok = ((AlertDialog) Ui.dialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(ok.isEnabled());
        NumberPicker picker = Ui.dialog().findViewById(R.id.numberPicker);
        drag(picker, picker.getWidth() / 2f, picker.getHeight() / 2f, picker.getWidth() / 2f, picker.getHeight());
        assertEquals(1, picker.getValue());
        assertTrue(ok.isEnabled());
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, currentPosition());
        ((PreviewDoodleLayout) view(R.id.layout_doodle)).saveCurrentCut();
        assertTrue(darkAt(cutFiles()[0], 100, 200));
        assertFalse(darkAt(cutFiles()[1], 100, 200));

        openCutMenu();
        Ui.chooseItem(2);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor(() -> isDark(pixel(100, 100)));
        assertEquals(Color.WHITE, pixel(100, 200));
        assertEquals(1, cutFiles().length);
    }

    @Test
    public void clearDialogClearsDeletesCurrentCutAndDeletesAll() throws Exception {
        drag(canvas, 50, 100, 150, 100);
        addCut();
        drag(canvas, 50, 200, 150, 200);

        dragMoreTo(1);
        Ui.chooseItem(0);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.WHITE, pixel(100, 200));

        dragMoreTo(1);
        Ui.chooseItem(1);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        Ui.waitFor(() -> isDark(pixel(100, 100)));
        assertEquals(1, cutFiles().length);

        addCut();
        dragMoreTo(1);
        Ui.chooseItem(2);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, cutFiles().length);
        assertFalse(darkAt(cutFiles()[0], 100, 100));
        assertEquals(Color.WHITE, pixel(100, 100));

        dragMoreTo(1);
        Ui.chooseItem(3);
        assertFalse(Ui.dialog().isShowing());
    }

    @Test
    public void saveAndFinishReopensLastCutWithItsStrokesAndTexts() throws Exception {
        addCut();
        drag(canvas, 50, 200, 150, 200);
        placeText("Hi");
        tap(view(R.id.btn_text_confirm));

        activity.onBackPressed();
        Ui.chooseItem(0);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        startDoodleScreen();
        Ui.waitFor(() -> isDark(pixel(100, 200)));
        assertEquals(1, currentPosition());
        placeText("Yo");
        tap(view(R.id.btn_text_confirm));
        ((PreviewDoodleLayout) view(R.id.layout_doodle)).save();
        assertEquals(" Hi Yo", PreferenceHelper.getString("doodle_cut_text"));
    }

    @Test
    public void quitDialogCancelStaysAndDeleteAllFinishesWithoutCuts() {
        activity.onBackPressed();
        Ui.chooseItem(2);
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Ui.chooseItem(1);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
        assertEquals(0, cutFiles().length);
    }

    @Test
    public void toolbarSaveWritesEveryCutToGalleryWithUniqueNames() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        drag(canvas, 50, 100, 150, 100);
        addCut();
        Menu menu = ((Toolbar) view(R.id.toolbar)).getMenu();

        menu.performIdentifierAction(R.id.action_save, 0);
        menu.performIdentifierAction(R.id.action_save, 0);
        ((PreviewDoodleLayout) view(R.id.layout_doodle)).saveCurrentCutIntoExternal("shown");

        File gallery = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "doodlr");
        assertTrue(darkAt(new File(gallery, "doodle_1.png"), 100, 100));
        assertFalse(darkAt(new File(gallery, "doodle_2.png"), 100, 100));
        assertTrue(darkAt(new File(gallery, "doodle-2_1.png"), 100, 100));
        assertTrue(new File(gallery, "doodle-2_2.png").exists());
        assertTrue(new File(gallery, "shown.png").exists());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(new File(gallery, "doodle-2_2.png").getAbsolutePath()));
    }
}
