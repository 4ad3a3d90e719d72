/*
 * Robolectric tests that start DoodleActivity with each kind of quest model in its intent, then
 * check the title, canvas pixels, saved files and preview strip that result. Before each test,
 * Dexter's static singleton is reset and a stub media provider is registered. start() then builds
 * the activity from a quest filled in by quest(). The camera tests go on to drive Dexter's
 * permission activity, answer the camera intent with a generated PNG and feed a crop result back.
 * pixel() reads the canvas bitmap itself, render() reads what the view draws, and near() compares
 * colours per channel. The last test sends every model through a Parcel and back.
 */
package kr.selnoria.doodlr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import kr.selnoria.doodlr.model.CameraQuestModel;
import kr.selnoria.doodlr.model.ColorQuestModel;
import kr.selnoria.doodlr.model.DoodleColorSet;
import kr.selnoria.doodlr.model.PhotoQuestModel;
import kr.selnoria.doodlr.model.PictureDiaryQuestModel;
import kr.selnoria.doodlr.model.QuestModel;
import kr.selnoria.doodlr.model.RetouchQuestModel;
import kr.selnoria.doodlr.model.TimeAttackQuestModel;
import kr.selnoria.doodlr.model.TwitterQuestModel;
import kr.selnoria.doodlr.ui.activity.DoodleActivity;
import kr.selnoria.doodlr.ui.component.drawing.CanvasView;
import kr.selnoria.doodlr.util.DoodleCacheUtil;

import static kr.selnoria.doodlr.Ui.drag;
import static kr.selnoria.doodlr.Ui.isDark;
import static kr.selnoria.doodlr.Ui.render;
import static kr.selnoria.doodlr.Ui.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestTest {
    private final Application application = RuntimeEnvironment.getApplication();
    private ActivityController<DoodleActivity> controller;
    private DoodleActivity activity;

    @Before
    public void readPreferencesAtOnceAndStartDexterAfresh() throws Exception {
        Ui.readPreferencesAtOnce();
        // Dexter keeps its instance, and the application it was given, in a static field that
        // outlives a test's application.
        Field instance = Dexter.class.getDeclaredField("instance");
        // The field is private, so it must be made accessible before it can be cleared.
        instance.setAccessible(true);
        instance.set(null, null);
        // Only after the reset does initialize() build a new instance tied to this test's
        // application.
        Dexter.initialize(application);
        // Registers the stub under the MediaStore authority, so provider calls to that authority
        // from the activity land in MediaScanner.call().
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
    }

    /**
     * The device's media provider, which an intent that hands a file to the camera app asks to
     * scan that file: it answers with the file's own uri.
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle scanned = new Bundle();
            scanned.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return scanned;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Returns the same instance typed as its subclass, so callers can go on to set subclass fields
     * such as the colour set; the fixed dates are what the parcel test checks later.
     */
    private static <T extends QuestModel> T quest(T quest, String id, String hashTag) {
        quest.setId(id);
        quest.setHashTag(hashTag);
        quest.setStartDate("2016-03-01");
        quest.setEndDate("2016-03-31");
        quest.setActivated(true);
        return quest;
    }

    private void start(QuestModel quest) {
        Intent intent = new Intent(application, DoodleActivity.class).putExtra(DoodleActivity.EXTRA_QUEST, quest);
        // setup() takes the activity through create, start and resume. Each call replaces
        // controller and activity, so every helper below acts on the activity started last.
        controller = Robolectric.buildActivity(DoodleActivity.class, intent).setup();
        activity = controller.get();
        Ui.idle();
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The caller's assignment picks T, and a wrong view type fails there with a
        // ClassCastException.
        return (T) activity.findViewById(id);
    }

    private CanvasView canvas() {
        return view(R.id.canvasView);
    }

    private int pixel(int x, int y) {
        // Reads the canvas's own bitmap, so the photo that shows through a see-through canvas is
        // not included; tests use render(canvas()) when they need that.
        return canvas().getBitmap().getPixel(x, y);
    }

    private String title() {
        return ((TextView) view(R.id.text_title)).getText().toString();
    }

    /**
     * Writes a size-by-size square of a single colour; mkdirs() lets nested paths such as
     * src/retouch1 be used before anything else has created them.
     */
    private static void writePng(File file, int color, int size) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean near(int expected, int actual) {
        // Each RGB channel may differ by at most 11 and alpha is ignored, so (255,128,128) matches
        // (255,117,128) but not (255,116,128).
        return Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12;
    }

    /** Answers the camera intent the way the camera app does: a photo in the file it was given. */
    private Intent takePhoto(int color) throws Exception {
        // Takes the next activity started for a result, checks it is the camera, writes a 200 px
        // PNG to the EXTRA_OUTPUT file the activity chose, and reports RESULT_OK with no data,
        // because the photo travels through that file.
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File photo = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        writePng(photo, color, 200);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Ui.idle();
        return camera.intent;
    }

    /** Dexter asks for the permission from an activity of its own, started from the application. */
    private DexterActivity dexterActivity() {
        Intent intent;
        // Skips started intents that have no component; if the queue runs out first,
        // getNextStartedActivity() returns null and the test ends in an exception.
        do {
            intent = shadowOf(application).getNextStartedActivity();
        } while (intent.getComponent() == null);
        assertEquals(DexterActivity.class.getName(), intent.getComponent().getClassName());
        // Runs the library's own activity, so its permission check and callbacks take place.
        DexterActivity dexter = Robolectric.buildActivity(DexterActivity.class, intent).setup().get();
        Ui.idle();
        return dexter;
    }

    private void grantCameraThroughDexter() {
        // The grant must be in place before dexterActivity() runs Dexter's activity.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        dexterActivity();
    }

    @Test
    public void cameraQuestCropsPhotoSquareUnderHalfTransparentCanvasAndReopensIt() throws Exception {
        start(quest(new CameraQuestModel(), "camera1", "#camera"));
        assertEquals("#camera", title());
        grantCameraThroughDexter();
        // The camera intent appears only after the permission is granted, so takePhoto() has to
        // follow the grant.
        takePhoto(Color.RED);

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // Runs the real crop activity on the intent the quest activity built, rather than faking
        // its output.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        // The crop frame is ready when the loading dialog goes.
        Ui.waitFor(() -> !Ui.dialog().isShowing());
        cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done).performClick();
        Ui.waitFor(cropper::isFinishing);
        // Passes the cropper's own result code and intent back, just as the system would when it
        // finishes.
        shadowOf(activity).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // The canvas starts at half alpha over the photo: white over red shows pink.
        Ui.waitFor(() -> near(Color.rgb(255, 128, 128), render(canvas()).getPixel(150, 150)));
        SeekBar alpha = view(R.id.seekbar);
        // A progress of 10 makes the canvas hide the photo completely, so plain white is read back
        // exactly.
        alpha.setProgress(10);
        assertEquals(Color.WHITE, render(canvas()).getPixel(150, 150));
        // The cropped photo is kept as exactly one file under files/quest/background.
        assertEquals(1, new File(activity.getFilesDir(), "quest/background").list().length);

        drag(canvas(), 50, 100, 150, 100);
        activity.onBackPressed();
        // Choosing the first item of the back dialog finishes the activity, and the stroke and
        // photo are kept for the next visit.
        Ui.chooseItem(0);
        assertTrue(activity.isFinishing());

        // Empties the queue so that the check at the end proves the second visit starts no
        // activity, neither Dexter nor the camera.
        shadowOf(application).clearNextStartedActivities();
        start(quest(new CameraQuestModel(), "camera1", "#camera"));
        // The stroke from the first visit comes back, and the stored photo again shows through at
        // half alpha.
        Ui.waitFor(() -> isDark(pixel(100, 100)));
        Ui.waitFor(() -> near(Color.rgb(255, 128, 128), render(canvas()).getPixel(150, 150)));
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void cameraQuestFinishesWhenPermissionDeniedCameraCancelledOrCropFails() throws Exception {
        start(quest(new PhotoQuestModel(), "photo1", "#photo"));
        DexterActivity asking = dexterActivity();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, and a refusal finishes the quest activity.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        Ui.idle();
        assertTrue(activity.isFinishing());

        start(quest(new PhotoQuestModel(), "photo1", "#photo"));
        grantCameraThroughDexter();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled camera finishes the activity at once, with no crop step.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertTrue(activity.isFinishing());

        start(quest(new PhotoQuestModel(), "photo1", "#photo"));
        grantCameraThroughDexter();
        takePhoto(Color.BLUE);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Crop.RESULT_ERROR carries its Throwable under "error", and the activity shows that
        // message as a toast before it finishes.
        shadowOf(activity).receiveResult(crop.intent, com.soundcloud.android.crop.Crop.RESULT_ERROR,
                new Intent().putExtra("error", new RuntimeException("crop failed")));
        assertEquals("crop failed", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void photoTakenOnALaterVisitGetsStrokesOnCutZero() throws Exception {
        start(quest(new PhotoQuestModel(), "photo1", "#photo"));
        grantCameraThroughDexter();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The first visit ends with the camera cancelled, so the second visit is the one that gets
        // the photo.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);

        start(quest(new PhotoQuestModel(), "photo1", "#photo"));
        grantCameraThroughDexter();
        takePhoto(Color.RED);
        // The crop app writes its square to the file it was given.
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        // Instead of running the cropper, the test writes the square to the crop intent's
        // EXTRA_OUTPUT file itself and returns RESULT_OK with no data.
        writePng(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), Color.RED, 200);
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, null);
        Ui.waitFor(() -> near(Color.rgb(255, 128, 128), render(canvas()).getPixel(150, 150)));

        drag(canvas(), 50, 100, 150, 100);
        // The stroke lands on the cut on screen, which shows that the later photo did not leave
        // the canvas without a cut to draw on.
        assertTrue(isDark(pixel(100, 100)));
    }

    @Test
    public void colourQuestDrawsInItsColoursAndGetsThemBackWhenReopenedWithoutThem() throws Exception {
        DoodleColorSet colors = DoodleColorSet.SAMPLES[1];
        ColorQuestModel quest = quest(new ColorQuestModel(), "color1", "#color");
        quest.setDoodleColorSet(colors);
        start(quest);

        // The colour set's back colour fills the canvas and its fore colour is the pen, while the
        // strip keeps its add tile.
        assertEquals(colors.getBackColor(), pixel(10, 10));
        drag(canvas(), 50, 100, 150, 100);
        assertEquals(colors.getForeColor(), pixel(100, 100));
        assertTrue(((RecyclerView) view(R.id.recyclerView)).findViewById(R.id.layout_add) != null);

        View more = view(R.id.btn_more);
        // One slot is a fifth of the button row; if the row is 500 px wide, the more button is
        // dragged 200 px left, two slots.
        float slot = view(R.id.layout_button).getWidth() / 5f;
        drag(more, more.getWidth() / 2f, 10, more.getWidth() / 2f - 2 * slot, 10);
        // That action is refused for colour quests with a toast, and the stroke at (100,100) is
        // left as it was.
        assertEquals(activity.getString(R.string.doodle_invertDisabled_msg), ShadowToast.getTextOfLatestToast());
        assertEquals(colors.getForeColor(), pixel(100, 100));

        activity.onBackPressed();
        Ui.chooseItem(0);

        // The new model carries no colour set, and starting the activity fills one in that matches
        // the first visit in all four colours.
        ColorQuestModel reopened = quest(new ColorQuestModel(), "color1", "#color");
        start(reopened);
        DoodleColorSet restored = reopened.getDoodleColorSet();
        assertArrayEquals(new int[]{colors.getBackColor(), colors.getForeColor(), colors.getOriginalGuideColor(), colors.getThumbColor()},
                new int[]{restored.getBackColor(), restored.getForeColor(), restored.getOriginalGuideColor(), restored.getThumbColor()});
        // Waits until the saved stroke from the first visit has loaded.
        Ui.waitFor(() -> pixel(100, 100) == colors.getForeColor());
        drag(canvas(), 50, 200, 150, 200);
        assertEquals(colors.getForeColor(), pixel(100, 200));
    }

    @Test
    public void pictureDiaryIsOneCutOnItsPageWithoutAddTile() {
        start(quest(new PictureDiaryQuestModel(), "diary1", "#diary"));
        int page = pixel(150, 150);
        // The diary page colour is near 0xfff3d6, and the strip holds a single cut.
        assertTrue(near(Color.rgb(0xff, 0xf3, 0xd6), page));
        RecyclerView strip = view(R.id.recyclerView);
        assertEquals(1, strip.getAdapter().getItemCount());

        drag(canvas(), 50, 150, 250, 150);
        View more = view(R.id.btn_more);
        float slot = view(R.id.layout_button).getWidth() / 5f;
        // One slot left on the more button, then confirming the dialog, brings back the page
        // colour at the stroke's place.
        drag(more, more.getWidth() / 2f, 10, more.getWidth() / 2f - slot, 10);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(page, pixel(150, 150));
        Ui.idle();
        assertEquals(1, strip.getAdapter().getItemCount());
        // After the clear, the strip still has only one item and no add tile.
        assertNull(strip.findViewById(R.id.layout_add));
    }

    @Test
    public void retouchQuestStartsEachCutFromItsSourceAndClearPutsItBack() throws Exception {
        int[] sources = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < sources.length; i++) {
            // Sources go to files/src/<id>/src_<i>.png, and setSrcSize() says how many the
            // activity reads.
            writePng(new File(application.getFilesDir(), "src/retouch1/src_" + i + ".png"), sources[i], 50);
        }
        RetouchQuestModel quest = quest(new RetouchQuestModel(), "retouch1", "#retouch");
        quest.setSrcSize(sources.length);
        start(quest);

        File[] cuts = new File(application.getFilesDir(), "quest").listFiles(File::isFile);
        // Sorted with the app's own comparator, cut i should line up with source i, and each cut
        // starts as a copy of its source.
        java.util.Arrays.sort(cuts, new kr.selnoria.doodlr.ui.component.drawing.FileManager.FileIndexComparator());
        assertEquals(3, cuts.length);
        for (int i = 0; i < sources.length; i++) {
            assertEquals(sources[i], android.graphics.BitmapFactory.decodeFile(cuts[i].getPath()).getPixel(10, 10));
        }
        RecyclerView strip = view(R.id.recyclerView);
        // The canvas shows the source of whatever cut the strip marks as current, and no add tile
        // is offered.
        int current = ((kr.selnoria.doodlr.ui.component.drawing.adapter.PreviewAdapter) strip.getAdapter()).getCurrentPosition();
        assertEquals(sources[current], pixel(150, 150));
        assertEquals(3, strip.getAdapter().getItemCount());
        assertNull(strip.findViewById(R.id.layout_add));

        drag(canvas(), 50, 150, 250, 150);
        View more = view(R.id.btn_more);
        float slot = view(R.id.layout_button).getWidth() / 5f;
        // Clearing a retouch cut puts its source back rather than a blank canvas.
        drag(more, more.getWidth() / 2f, 10, more.getWidth() / 2f - slot, 10);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals(sources[current], pixel(150, 150));
    }

    @Test
    public void retouchUndoBringsBackSeeThroughPartsOfTheSource() throws Exception {
        writePng(new File(application.getFilesDir(), "src/retouch3/src_0.png"), Color.TRANSPARENT, 50);
        RetouchQuestModel quest = quest(new RetouchQuestModel(), "retouch3", "#retouch");
        quest.setSrcSize(1);
        start(quest);

        drag(canvas(), 50, 150, 250, 150);
        // A stroke over a fully transparent source shows dark in the bitmap.
        assertTrue(isDark(pixel(150, 150)));
        tap(view(R.id.btn_undo));
        // Undo restores exact transparency, which shows the canvas keeps the source's alpha
        // instead of filling it in.
        assertEquals(Color.TRANSPARENT, pixel(150, 150));
    }

    @Test
    public void diaryAndRetouchReopenCutZeroWhenTheFreeDoodleKeptALaterCut() throws Exception {
        // The free doodle, saved on its third cut, leaves position 2 in the one shared cache.
        DoodleCacheUtil cache = new DoodleCacheUtil(application);
        start(quest(new PictureDiaryQuestModel(), "diary1", "#diary"));
        // Stores cut position 2 in the cache shared with the free doodle, while the diary has only
        // one cut.
        cache.saveDrawingCutPosition(2);
        start(quest(new PictureDiaryQuestModel(), "diary1", "#diary"));
        // Even so, the diary reopens on its page colour, which means cut 0.
        Ui.waitFor(() -> canvas().getBitmap() != null && near(Color.rgb(0xff, 0xf3, 0xd6), pixel(150, 150)));
        activity.onBackPressed();
        // Leaves through the second item of the back dialog and then confirms it.
        Ui.chooseItem(1);
        Ui.pressButton(DialogInterface.BUTTON_POSITIVE);

        int[] sources = {Color.RED, Color.GREEN};
        for (int i = 0; i < sources.length; i++) {
            writePng(new File(application.getFilesDir(), "src/retouch2/src_" + i + ".png"), sources[i], 50);
        }
        RetouchQuestModel retouch = quest(new RetouchQuestModel(), "retouch2", "#retouch");
        retouch.setSrcSize(sources.length);
        start(retouch);
        // Position 2 is past both retouch cuts, and the quest reopens on cut 0, the red source.
        cache.saveDrawingCutPosition(2);
        start(retouch);
        Ui.waitFor(() -> pixel(150, 150) == Color.RED);
    }

    @Test
    public void timeAttackAndTwitterQuestsShowPlainDoodleUnderTheirTags() {
        // The constructor argument is the limit that getLimit() returns; the title shows the
        // hashtag and a stroke draws normally.
        start(quest(new TimeAttackQuestModel(60), "time1", "#fast"));
        assertEquals("#fast", title());
        drag(canvas(), 50, 100, 150, 100);
        assertTrue(isDark(pixel(100, 100)));

        TwitterQuestModel twitter = quest(new TwitterQuestModel(), "tw1", "#doodle");
        twitter.setTrend("#trend");
        start(twitter);
        // A Twitter quest's title is its hashtag, one space, and then its trend.
        assertEquals("#doodle #trend", title());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T model) {
        // writeParcelable() writes the class name and then the fields. Resetting the position to 0
        // lets readParcelable() find the CREATOR through the model's class loader, and the parcel
        // is recycled once read.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(model, 0);
        parcel.setDataPosition(0);
        T copy = parcel.readParcelable(model.getClass().getClassLoader());
        parcel.recycle();
        return copy;
    }

    @Test
    public void everyQuestComesBackFromParcelWithItsOwnFields() {
        // The casts below rely on these positions: 2 colour, 3 diary, 4 retouch, 5 time attack, 6
        // Twitter.
        QuestModel[] quests = {new CameraQuestModel(), new PhotoQuestModel(), new ColorQuestModel(), new PictureDiaryQuestModel(),
                new RetouchQuestModel(), new TimeAttackQuestModel(90), new TwitterQuestModel()};
        ((ColorQuestModel) quests[2]).setDoodleColorSet(DoodleColorSet.SAMPLES[2]);
        ((RetouchQuestModel) quests[4]).setSrcSize(4);
        ((TwitterQuestModel) quests[6]).setTrend("#t");
        for (QuestModel quest : quests) {
            quest(quest, "id-" + quest.getClass().getSimpleName(), "#tag");
            QuestModel copy = roundTrip(quest);
            assertEquals(quest.getClass(), copy.getClass());
            assertEquals(quest, copy);
            assertEquals(quest.getHashTag(), copy.getHashTag());
            assertEquals("2016-03-01", copy.getStartDate());
            assertEquals("2016-03-31", copy.getEndDate());
            assertTrue(copy.isActivated());
        }
        DoodleColorSet colors = ((ColorQuestModel) roundTrip(quests[2])).getDoodleColorSet();
        assertEquals(DoodleColorSet.SAMPLES[2].getBackColor(), colors.getBackColor());
        assertEquals(DoodleColorSet.SAMPLES[2].getForeColor(), colors.getForeColor());
        assertEquals(DoodleColorSet.SAMPLES[2].getThumbColor(), colors.getThumbColor());
        // A colour quest with no colour set comes back with null, not a default set.
        assertNull(((ColorQuestModel) roundTrip(new ColorQuestModel())).getDoodleColorSet());
        assertEquals(4, ((RetouchQuestModel) roundTrip(quests[4])).getSrcSize());
        assertEquals(90, ((TimeAttackQuestModel) roundTrip(quests[5])).getLimit());
        assertEquals("#t", ((TwitterQuestModel) roundTrip(quests[6])).getTrend());
        // A diary quest reports a source size of 1 without one ever being set.
        assertEquals(1, ((PictureDiaryQuestModel) roundTrip(quests[3])).getSrcSize());
    }
}
