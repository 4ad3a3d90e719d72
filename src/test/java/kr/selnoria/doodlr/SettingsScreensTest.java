/*
 * Robolectric tests of the settings and pen-width screens, and of how the doodle screen follows
 * them. follow() takes the next intent an activity started, checks its class and runs it. find()
 * casts views, navigationButton() finds the toolbar's up icon, and dragPenToLastStage() slides the
 * pen button four fifths of the button row to the right. Preferences and pen widths written by one
 * screen are read back by later screens within the same test.
 */
package kr.selnoria.doodlr;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import uk.co.chrisjenx.calligraphy.TypefaceUtils;

import kr.selnoria.doodlr.ui.activity.DoodleActivity;
import kr.selnoria.doodlr.ui.activity.PenCustomizeActivity;
import kr.selnoria.doodlr.ui.activity.SettingsActivity;
import kr.selnoria.doodlr.ui.component.drawing.CanvasView;
import kr.selnoria.doodlr.ui.component.drawing.PenWidthManager;
import kr.selnoria.doodlr.ui.widget.PenWidthCustomizeSeekBar;
import kr.selnoria.doodlr.util.PreferenceHelper;

import static kr.selnoria.doodlr.Ui.drag;
import static kr.selnoria.doodlr.Ui.isDark;
import static kr.selnoria.doodlr.Ui.render;
import static kr.selnoria.doodlr.Ui.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void readPreferencesAtOnce() {
        Ui.readPreferencesAtOnce();
    }

    /** Starts the activity that from asked for last, checking that it is the expected one. */
    private static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> expected) {
        // Asserts the component before building it, so an unexpected screen fails here instead of
        // at some later cast.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(expected, intent).setup();
        Ui.idle();
        return controller;
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(Activity activity, int id) {
        return (T) activity.findViewById(id);
    }

    private static View navigationButton(Activity activity) {
        Toolbar toolbar = find(activity, R.id.toolbar);
        // Returns the first ImageButton child of the toolbar and fails the test if there is none.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    private static void dragPenToLastStage(DoodleActivity doodle) {
        View pen = find(doodle, R.id.btn_pen);
        float slot = find(doodle, R.id.layout_button).getWidth() / 5f;
        // If the row is 500 px wide, the slot is 100 px and the pen is dragged 400 px right, to
        // the last width, index 3.
        drag(pen, pen.getWidth() / 2f, 10, pen.getWidth() / 2f + 4 * slot, 10);
    }

    @Test
    public void settingsSwitchesAreStoredAtOnceAndDoodleScreenFollowsThemOnReturn() throws Exception {
        // Started without a quest extra, so this is the plain doodle screen.
        ActivityController<DoodleActivity> doodle = Robolectric.buildActivity(DoodleActivity.class).setup();
        ((Toolbar) find(doodle.get(), R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_settings, 0);
        // Pausing and stopping the doodle screen lets restart().start().resume() below take the
        // path an activity takes when it is returned to.
        doodle.pause().stop();
        SettingsActivity settings = follow(doodle.get(), SettingsActivity.class).get();
        Screens.shot(settings, "settings");
        // Calligraphy gives every text the app's default font.
        assertSame(TypefaceUtils.load(settings.getAssets(), settings.getString(R.string.font_path_regular)),
                ((TextView) find(settings, R.id.text_title)).getTypeface());

        SwitchCompat guide = find(settings, R.id.switch_drawGuide);
        SwitchCompat zoomedPreview = find(settings, R.id.switch_zoomedPreview);
        assertTrue(guide.isChecked() && zoomedPreview.isChecked());
        tap(guide);
        tap(zoomedPreview);
        // Each switch is stored the moment it is tapped; passing true as the default means a false
        // result must have been written.
        assertFalse(PreferenceHelper.getBoolean("guide", true));
        assertFalse(PreferenceHelper.getBoolean("zoomed_preview", true));
        assertEquals("2.0.1.4", ((TextView) find(settings, R.id.text_version)).getText().toString());
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        doodle.restart().start().resume();
        Ui.idle();
        CanvasView canvas = find(doodle.get(), R.id.canvasView);
        // Only a down and a slide are sent, with no up; at (250,100), beyond the end of the
        // stroke, the render stays plain white once the guide is off.
        Ui.touch(canvas, MotionEvent.ACTION_DOWN, 100, 100);
        Ui.slide(canvas, 100, 100, 150, 100);
        assertEquals(Color.WHITE, render(canvas).getPixel(250, 100));
        View preview = find(doodle.get(), R.id.img_canvas);
        int centre = preview.getHeight() / 2;
        // With the zoomed preview off, the preview just left of its centre is not dark.
        assertFalse(isDark(render(preview).getPixel(centre - 8, centre)));
    }

    @Test
    public void settingsEntriesOpenPenCustomizeAndFeedbackMailAndBackIconCloses() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        tap(find(settings, R.id.text_feedback));
        Intent mail = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The mail goes to the address in a string resource, and the body carries the app version.
        assertEquals(settings.getString(R.string.settings_mailTo_msg), mail.getData().getSchemeSpecificPart());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("APP Version : 2.0.1.4"));

        tap(find(settings, R.id.text_pen_customize));
        follow(settings, PenCustomizeActivity.class);

        // The up icon closes settings.
        tap(navigationButton(settings));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void draggedPenWidthIsTriedSavedAndUsedByDoodlePen() throws Exception {
        PenCustomizeActivity penCustomize = Robolectric.buildActivity(PenCustomizeActivity.class).setup().get();
        Ui.idle();
        Screens.shot(penCustomize, "pen_customize");
        TextView save = find(penCustomize, R.id.text_save);
        View bar = find(penCustomize, R.id.seekbar_penWidth);
        SeekBar fourth = find(penCustomize, R.id.seekbar_fourth);
        // Save stays disabled until the widths change.
        assertFalse(save.isEnabled());
        // The thumbs stand at the stored widths: the fourth, 27 px, is the thickest.
        assertTrue(fourth.getProgress() > ((SeekBar) find(penCustomize, R.id.seekbar_third)).getProgress());

        // The drag starts at the fourth thumb's progress used as an x position, and ends at the
        // last pixel of the bar.
        drag(bar, fourth.getProgress(), 20, bar.getWidth() - 1, 20);
        assertTrue(save.isEnabled());
        CanvasView tryCanvas = find(penCustomize, R.id.canvasView);
        drag(tryCanvas, 50, 60, 250, 60);
        assertEquals(View.GONE, find(penCustomize, R.id.text_check).getVisibility());
        // A stroke at y 60 darkens y 80, so the width now tried is more than 40 px.
        assertTrue(isDark(tryCanvas.getBitmap().getPixel(150, 80)));

        tap(save);
        assertEquals(penCustomize.getString(R.string.penCustomize_saveCompleted_msg), ShadowToast.getTextOfLatestToast());
        assertTrue(penCustomize.isFinishing());
        // After saving, the fourth stored width is over 50.
        int widest = PenWidthManager.getPenWidths(context)[3];
        assertTrue(widest > 50);

        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class).setup().get();
        dragPenToLastStage(doodle);
        CanvasView canvas = find(doodle, R.id.canvasView);
        drag(canvas, 50, 100, 250, 100);
        // Checks a point 3 px inside the stroke's lower edge; with a width of 60, that is y 127.
        assertTrue(isDark(canvas.getBitmap().getPixel(150, 100 + widest / 2 - 3)));
    }

    @Test
    public void defaultClearAndQuitAskOnlyWhenWidthsChanged() {
        // Known widths are stored first, so the test can show they survive leaving without saving.
        PenWidthManager.savePenWidths(context, new int[]{3, 6, 12, 24});
        PenCustomizeActivity penCustomize = Robolectric.buildActivity(PenCustomizeActivity.class).setup().get();
        Ui.idle();
        CanvasView tryCanvas = find(penCustomize, R.id.canvasView);
        View hint = find(penCustomize, R.id.text_check);

        drag(tryCanvas, 50, 60, 250, 60);
        tap(find(penCustomize, R.id.btn_clear));
        assertEquals(View.VISIBLE, hint.getVisibility());
        // Clear wipes the try canvas to white and shows the hint again.
        assertEquals(Color.WHITE, tryCanvas.getBitmap().getPixel(150, 60));

        tap(find(penCustomize, R.id.text_setDefault));
        // Set-default moves the bar to the default widths and counts as a change, so save becomes
        // enabled.
        assertArrayEquals(PenWidthManager.getDefaultPenWidths(context),
                ((PenWidthCustomizeSeekBar) find(penCustomize, R.id.seekbar_penWidth)).getPenWidths());
        assertTrue(find(penCustomize, R.id.text_save).isEnabled());
        tap(navigationButton(penCustomize));
        // Up asks before leaving, and the negative button keeps the screen open.
        Ui.pressButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(penCustomize.isFinishing());
        penCustomize.onBackPressed();
        assertFalse(penCustomize.isFinishing());
        // Back asks as well, and the positive button leaves without saving, so the stored widths
        // stay as they were.
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertTrue(penCustomize.isFinishing());
        assertArrayEquals(new int[]{3, 6, 12, 24}, PenWidthManager.getPenWidths(context));

        // Without a change back closes at once.
        PenCustomizeActivity unchanged = Robolectric.buildActivity(PenCustomizeActivity.class).setup().get();
        unchanged.onBackPressed();
        assertTrue(unchanged.isFinishing());
    }
}
