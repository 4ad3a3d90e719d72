/*
 * Robolectric tests for the app's custom widgets and dialogs: BadgeLayout, ColorSetView,
 * PenButton, PendingSwitch, the two back-key edit texts, DProgressDialog, UploadCutProgressDialog
 * and DialogFactory's confirm dialogs. Drawing is checked by renderAt, which measures and lays out
 * a view at an exact square size and samples pixels of the bitmap it draws into. Listener
 * callbacks are appended to the calls list, and the tests check the list's size and entries.
 * Dialogs are found through ShadowDialog's latest or shown dialogs.
 */
package kr.selnoria.doodlr.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import kr.selnoria.doodlr.R;
import kr.selnoria.doodlr.Ui;
import kr.selnoria.doodlr.ui.activity.TutorialActivity;
import kr.selnoria.doodlr.util.DialogFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * A tutorial activity serves as the context for every widget and dialog.
     */
    private final Activity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
    /**
     * Each listener appends what it received, so the list's order is the order of the callbacks.
     */
    private final List<Object> calls = new ArrayList<>();

    private static Bitmap renderAt(View view, int size) {
        // EXACTLY specs force the view to size by size, whatever it would measure on its own.
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY));
        // Without a layout the view would have zero size, and rendering needs a non-empty bitmap.
        view.layout(0, 0, size, size);
        return Ui.render(view);
    }

    @Test
    public void badgeLayoutShowsTitleAndBadgeAndHandsSelectionToTitle() {
        BadgeLayout badge = new BadgeLayout(activity);
        TextView title = badge.findViewById(R.id.text_title);
        badge.setText("New");
        // Set to false first, so the VISIBLE below shows that setBadgeVisible(true) itself changed
        // it.
        badge.setBadgeVisible(false);
        assertEquals("New", title.getText().toString());
        assertEquals(View.GONE, badge.findViewById(R.id.img_badge).getVisibility());
        badge.setBadgeVisible(true);
        assertEquals(View.VISIBLE, badge.findViewById(R.id.img_badge).getVisibility());
        badge.setSelected(true);
        // Selection set on the layout reaches the title text.
        assertTrue(title.isSelected());
    }

    @Test
    public void colorSetViewDrawsItsXmlColoursAsTwoHalvesAndBorderWhenSet() {
        // The colours come from XML attributes through a built attribute set, which is the
        // constructor path inflation uses.
        ColorSetView view = new ColorSetView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.foreColor, "#ff0000").addAttribute(R.attr.backColor, "#0000ff").build());
        assertEquals(Color.RED, view.getForeColor());
        assertEquals(Color.BLUE, view.getBackColor());

        Bitmap drawn = renderAt(view, 100);
        // In a 100 px view, (35, 35) shows the fore colour, (65, 65) the back colour, and the
        // corner (5, 5) is left transparent.
        assertEquals(Color.RED, drawn.getPixel(35, 35));
        assertEquals(Color.BLUE, drawn.getPixel(65, 65));
        assertEquals(Color.TRANSPARENT, drawn.getPixel(5, 5));
        assertEquals(Color.BLUE, drawn.getPixel(65, 50));

        view.setBorderExist(true);
        // With a border set, the point (65, 50), blue before, now shows the reddish border colour.
        assertEquals(activity.getResources().getColor(R.color.reddish), renderAt(view, 100).getPixel(65, 50));
    }

    @Test
    public void penButtonLevelSizesItsCircleAndTwoSwapsRestoreColours() {
        PenButton pen = new PenButton(activity);
        pen.setColors(Color.BLACK, Color.WHITE, Color.BLUE);
        pen.setWidthLevel(1);
        // In an 80 px button the centre is at 40, so (53, 40) is 13 px to the right: level 1's
        // circle does not reach it, and level 3's does.
        assertEquals(Color.TRANSPARENT, renderAt(pen, 80).getPixel(53, 40));
        pen.setWidthLevel(3);
        assertEquals(Color.BLACK, renderAt(pen, 80).getPixel(53, 40));

        pen.swapColors();
        assertEquals(Color.WHITE, renderAt(pen, 80).getPixel(53, 40));
        // A second swap restores the first colour, so a swap exchanges colours rather than cycling
        // through three.
        pen.swapColors();
        assertEquals(Color.BLACK, renderAt(pen, 80).getPixel(53, 40));
    }

    @Test
    public void pendingSwitchHoldsBackChangesUntilNotPending() {
        PendingSwitch pendingSwitch = new PendingSwitch(activity);
        pendingSwitch.setOnCheckedChangeListener((button, checked) -> calls.add(checked));
        pendingSwitch.setChecked(true);
        // While pending, as a new switch is, the change does not reach the listener.
        assertTrue(calls.isEmpty());
        pendingSwitch.setPending(false);
        pendingSwitch.setChecked(false);
        assertEquals(1, calls.size());
        // Once pending is off, the next change is reported once, with its new value.
        assertEquals(false, calls.get(0));
    }

    @Test
    public void editTextsHandTheBackKeyReleaseToTheirListeners() {
        KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        KeyListenableEditText keyListenable = new KeyListenableEditText(activity);
        keyListenable.setOnBackKeyPressedListener(() -> calls.add("key"));
        // The release is reported as not handled until consumption is turned on.
        assertFalse(keyListenable.onKeyPreIme(KeyEvent.KEYCODE_BACK, release));
        keyListenable.setConsumeBackKey(true);
        assertTrue(keyListenable.onKeyPreIme(KeyEvent.KEYCODE_BACK, release));
        // A key press, as opposed to a release, is not consumed even with consumption on.
        assertFalse(keyListenable.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

        BackListenableEditText backListenable = new BackListenableEditText(activity);
        backListenable.setOnImeBackListener(() -> calls.add("back"));
        // This edit text reports the release as not handled.
        assertFalse(backListenable.onKeyPreIme(KeyEvent.KEYCODE_BACK, release));
        backListenable.onKeyPreIme(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Two callbacks in total for both edit texts, the second of them from the back listener.
        assertEquals(2, calls.size());
        assertEquals("back", calls.get(1));
    }

    @Test
    public void progressDialogShowsOncePerContextWithRunningLogoUntilEnded() {
        DProgressDialog.startProgress(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ImageView logo = dialog.findViewById(R.id.img_animationLogo);
        // The logo's frame animation is already running when the dialog is shown.
        assertTrue(((AnimationDrawable) logo.getBackground()).isRunning());
        assertFalse(shadowOf(dialog).isCancelable());
        DProgressDialog.startProgress(activity);
        // A second start for the same activity shows no new dialog.
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        DProgressDialog.endProgress();
        // The dialog is hidden once the progress ends.
        assertFalse(dialog.isShowing());
        DProgressDialog.startProgress(activity);
        Dialog first = ShadowDialog.getLatestDialog();
        // After an end, the next start shows a fresh dialog, making two shown in all.
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // A second screen's dialog takes the place of the first one.
        DProgressDialog.startProgress(Robolectric.buildActivity(TutorialActivity.class).setup().get());
        // Starting for the new activity hides the first activity's dialog.
        assertFalse(first.isShowing());
        DProgressDialog.endProgress();
        // End hides the dialog that belongs to the newest activity.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void uploadDialogShowsCurrentPlusOneOfTotal() {
        UploadCutProgressDialog dialog = new UploadCutProgressDialog(activity);
        dialog.show();
        dialog.setCurrent(4);
        dialog.setTotal(5);
        assertEquals("0", ((TextView) dialog.findViewById(R.id.text_current)).getText().toString());
        // The total is shown as given.
        assertEquals("5", ((TextView) dialog.findViewById(R.id.text_total)).getText().toString());
        dialog.setCurrent(2);
        // The current text shows one more than the value set: 2 reads "3".
        assertEquals("3", ((TextView) dialog.findViewById(R.id.text_current)).getText().toString());
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void confirmDialogsCannotBeCancelledAndCallTheirListeners() {
        DialogFactory.showConfirmDialog(activity, R.string.doodle_clear_msg, (dialog, which) -> calls.add(which));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The user cannot dismiss it with back or by tapping outside; only the buttons close it.
        assertFalse(shadowOf(confirm).isCancelable());
        assertEquals(activity.getString(R.string.doodle_clear_msg),
                ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        // The one-listener form passes the pressed button through as which.
        assertEquals(DialogInterface.BUTTON_POSITIVE, calls.get(0));

        DialogFactory.showConfirmDialog(activity, R.string.doodle_clear_msg, (dialog, which) -> calls.add("ok"),
                (dialog, which) -> calls.add("cancel"));
        Ui.pressButton(DialogInterface.BUTTON_NEGATIVE);
        // The two-listener form sends the negative button to the second listener.
        assertEquals("cancel", calls.get(1));

        DialogFactory.showConfirmDialog(activity, R.string.doodle_delete_action, R.string.deleteCut_msg, (dialog, which) -> calls.add("delete"));
        AlertDialog titled = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(titled).isCancelable());
        // The titled form has only a positive listener, so negative just closes the dialog.
        Ui.pressButton(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(titled.isShowing());
        // Still two entries: the negative press above added nothing.
        assertEquals(2, calls.size());
    }
}
