/*
 * Robolectric tests of the app's time and number formatting, its manifest and Play services
 * checks, colour gradient animators, screen-size maths and the Crashlytics wrapper. The time tests
 * fix Joda's clock, and releaseClock restores the system clock after every test. The Crashlytics
 * test changes the Fabric kit registry and reads the log entries written under the Crashlytics
 * tag.
 */
package kr.selnoria.doodlr.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.crashlytics.android.Crashlytics;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.fabric.sdk.android.Fabric;
import kr.selnoria.doodlr.ui.activity.TutorialActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TextAndAppUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void releaseClock() {
        // This stops the fixed clock from carrying over into other tests.
        DateTimeUtils.setCurrentMillisSystem();
    }

    @Test
    public void createdTimeGoesFromNowToMinutesHoursDaysAndDates() {
        DateTime now = new DateTime(2016, 6, 15, 12, 0);
        DateTimeUtils.setCurrentMillisFixed(now.getMillis());

        // Cut-offs traced: under 60 s gives "now"; 60 s gives 1 min; 3599 s gives 59 min, rounded
        // down; 7300 s, about 2.03 h, gives 2 h; one second short of 7 days gives 6 d; exactly 7
        // days gives month.day, 06.08; a date in an earlier year gives the full date.
        assertEquals("now", DTime.showCreatedTime(context, now.minusSeconds(59)));
        assertEquals("1 min", DTime.showCreatedTime(context, now.minusSeconds(60)));
        assertEquals("59 min", DTime.showCreatedTime(context, now.minusSeconds(3599)));
        assertEquals("2 h", DTime.showCreatedTime(context, now.minusSeconds(7300)));
        assertEquals("6 d", DTime.showCreatedTime(context, now.minusDays(7).plusSeconds(1)));
        assertEquals("06.08", DTime.showCreatedTime(context, now.minusDays(7)));
        assertEquals("2015.12.31", DTime.showCreatedTime(context, new DateTime(2015, 12, 31, 23, 0)));
        // Without a context the result is null.
        assertEquals(null, DTime.showCreatedTime(null, now));

        // Noon is expected to print as 00 PM.
        assertEquals("2016.06.15 00:00 PM", DTime.convertUTCTimeToString(now));
        assertEquals(new DateTime("2016-03-01T00:00:00Z").getMillis(), DTime.convertISOTimeToLong("2016-03-01T00:00:00Z"));
    }

    @Test
    public void timerStringsShowMinutesOnlyPastOneMinute() {
        // 75430 ms is 1 min 15.43 s, giving minutes:seconds:hundredths as 01:15:43. 5430 ms gives
        // only seconds and hundredths, 05:43. Exactly 60000 ms still uses the short form, 60:00.
        assertEquals("01:15:43", DTime.millSecondsToString(75430));
        assertEquals("05:43", DTime.millSecondsToString(5430));
        assertEquals("60:00", DTime.millSecondsToString(60000));
        // 125000 ms gives 2 min 5 s. 59999 ms is cut down to 59 s, and a negative value gives 0 s.
        assertEquals("2 min 5 s", DTime.millSecondsToDialogString(context, 125000));
        assertEquals("59 s", DTime.millSecondsToDialogString(context, 59999));
        assertEquals("0 s", DTime.millSecondsToDialogString(context, -500));

        assertEquals("999", DUnit.convertInteger(999));
        // Thousands are cut down, not rounded: 1999 gives "1 k".
        assertEquals("1 k", DUnit.convertInteger(1999));
    }

    @Test
    public void appManagerReadsManifestAndAsksForMissingPlayServices() {
        // The version name and code come from the manifest. The feedback text includes both the
        // version and the device model.
        assertEquals("2.0.1.4", DAppManager.getVersionName(context));
        assertEquals(155, DAppManager.getVersionCode(context));
        String feedback = DAppManager.getFeedbackContent(context);
        assertTrue(feedback.contains("APP Version : 2.0.1.4\n"));
        assertTrue(feedback.contains("Device Model : " + Build.MODEL + "\n"));

        Activity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        // Robolectric has no Play services, so the check fails. It shows an error dialog and does
        // not finish the activity.
        assertFalse(DAppManager.checkPlayServices(activity));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void gradientsReachEndColourAtTheirKeyframe() {
        // The keyframes sit at thirds of the eased fraction: the default accelerate-decelerate
        // interpolator reaches one third at 784 ms and two thirds at 1216 ms.
        List<Integer> updates = new ArrayList<>();
        ValueAnimatorFactory factory = new ValueAnimatorFactory(Color.BLACK, Color.WHITE);
        // The animator goes from black to white and back to black. Each setCurrentPlayTime call
        // sends one update to the listener, which is why two values are recorded.
        ValueAnimator start = factory.startGradient(animation -> updates.add((Integer) animation.getAnimatedValue()));
        start.setCurrentPlayTime(784);
        assertTrue(Color.red((Integer) start.getAnimatedValue()) > 250);
        start.setCurrentPlayTime(1500);
        assertEquals(Color.BLACK, start.getAnimatedValue());
        assertEquals(2, updates.size());

        ValueAnimator end = factory.endGradient(animation -> { });
        end.setCurrentPlayTime(700);
        // The end gradient is still black at 700 ms and close to white at 1216 ms.
        assertEquals(Color.BLACK, end.getAnimatedValue());
        end.setCurrentPlayTime(1216);
        assertTrue(Color.red((Integer) end.getAnimatedValue()) > 250);
    }

    @Test
    public void displaySizesFollowTheScreen() {
        // At 160 dpi the density is 1, so 7.9 dp is cut down to 7 px and 150 px gives 150 dp.
        assertEquals(7, DisplayUtil.dpToPx(context, 7.9f));
        assertEquals(150f, DisplayUtil.pxToDp(context, 150), 0);
        // 320 x 470 at 160 dpi: the canvas is the width less margins and borders.
        assertEquals(302, DisplayUtil.getCanvasSize(context));
        // This is the seek bar radius on the default 320 x 470 screen.
        assertEquals(31, DisplayUtil.getSeekBarRadius(context));
        RuntimeEnvironment.setQualifiers("h400dp");
        // Too short for a tenth of the height below the canvas: the canvas shrinks to fit.
        assertEquals(237, DisplayUtil.getCanvasSize(context));
    }

    @Test
    public void crashlyticsGetsCallsOnlyWhenItsKitWasGivenToFabric() throws Exception {
        // A Crashlytics kit is already registered at this point, and the call is expected to write
        // two entries under the tag.
        CrashlyticsUtil.log(new IllegalStateException("kept"), "with kit");
        assertEquals(2, ShadowLog.getLogsForTag("Crashlytics").size());

        // Reflection empties the stub Fabric's static kit map, so getKit returns null from here
        // on.
        Field kits = Fabric.class.getDeclaredField("kits");
        kits.setAccessible(true);
        ((Map<?, ?>) kits.get(null)).clear();
        ShadowLog.clear();
        CrashlyticsUtil.log(new IllegalStateException("dropped"), "without kit");
        CrashlyticsUtil.setUserIdentifier("someone");
        // With no kit registered, neither log nor setUserIdentifier writes anything.
        assertTrue(ShadowLog.getLogsForTag("Crashlytics").isEmpty());

        // Registering the kit again brings the calls back. The user id is logged at INFO level as
        // user=someone.
        Fabric.with(context, new Crashlytics());
        CrashlyticsUtil.setUserIdentifier("someone");
        assertEquals("user=someone", ShadowLog.getLogsForTag("Crashlytics").get(0).msg);
        assertEquals(Log.INFO, ShadowLog.getLogsForTag("Crashlytics").get(0).type);
    }
}
