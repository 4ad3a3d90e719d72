/*
 * Robolectric tests, run under the Korean resource qualifier, for the tutorial that the doodle
 * screen opens on first use. startTutorialFromDoodleScreen builds the doodle activity, checks that
 * the intent it started names the tutorial, and builds the tutorial from that same intent. settle
 * advances the main looper's clock and draws the window so that delayed posts and the pager's
 * scroll can finish. One test pages through with the next button and then presses start; the other
 * presses skip.
 */
package kr.selnoria.doodlr;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import kr.selnoria.doodlr.ui.activity.DoodleActivity;
import kr.selnoria.doodlr.ui.activity.TutorialActivity;
import kr.selnoria.doodlr.util.PreferenceHelper;

import static android.os.Looper.getMainLooper;
import static kr.selnoria.doodlr.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko")
public class TutorialTest {

    private static TutorialActivity startTutorialFromDoodleScreen() {
        DoodleActivity doodle = Robolectric.buildActivity(DoodleActivity.class).setup().get();
        // The intent DoodleActivity started during setup; if it started none, intent is null and
        // the next line throws instead of failing the assertion.
        Intent intent = shadowOf(doodle).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), intent.getComponent().getClassName());
        // Building the tutorial from the captured intent gives it whatever extras the doodle
        // screen put there.
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, intent).setup().get();
        Ui.idle();
        return tutorial;
    }

    /**
     * Lets a second pass, then draws the screen once: ViewPager's scroll moves on when drawn.
     */
    private static void settle(TutorialActivity tutorial) {
        // One second is past the 800 ms pen swap, so every delayed post on the first page has run
        // when this returns.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Ui.render(tutorial.getWindow().getDecorView());
        // Runs any work that the draw itself posted.
        Ui.idle();
    }

    @Test
    public void firstStartShowsFourPagesUntilStartIsPressed() throws Exception {
        TutorialActivity tutorial = startTutorialFromDoodleScreen();
        Screens.shot(tutorial, "tutorial");
        ViewPager pager = (ViewPager) tutorial.findViewById(R.id.viewPager);
        // The pager has four pages, indexes 0 to 3.
        assertEquals(4, pager.getAdapter().getCount());

        // The first page animates once laid out, and swaps the pen image at 800 ms.
        ImageView penWidth = (ImageView) tutorial.findViewById(R.id.img_tutorial1_1);
        // Checked before settle, while the first page's animation is still attached.
        assertNotNull(tutorial.findViewById(R.id.img_tutorial1_2).getAnimation());
        settle(tutorial);
        // After settle's second the swapped image is pen_b, identified by the resource it was
        // created from.
        assertEquals(R.drawable.pen_b, shadowOf(penWidth.getDrawable()).getCreatedFromResId());

        // The next page's items stand aside, by their own shares, until it is shown.
        View text = tutorial.findViewById(R.id.img_text);
        View keyboard = tutorial.findViewById(R.id.img_keyboard);
        // The 1 px tolerance only requires that the text sits at least a pixel away from its
        // place.
        assertNotEquals(0, text.getTranslationX(), 1);
        // The keyboard's offset is minus three times the text's: with the text at 100 px, the
        // keyboard is at -300 px.
        assertEquals(-3 * text.getTranslationX(), keyboard.getTranslationX(), 1);
        View next = tutorial.findViewById(R.id.btn_next);
        tap(next);
        settle(tutorial);
        assertEquals(1, pager.getCurrentItem());
        // Once page 1 is shown, its text is back at offset 0.
        assertEquals(0, text.getTranslationX(), 1);

        tap(next);
        settle(tutorial);
        tap(next);
        settle(tutorial);
        assertEquals(3, pager.getCurrentItem());
        // On the last page, index 3, the next button is gone and only start remains.
        assertEquals(View.GONE, next.getVisibility());

        tap(tutorial.findViewById(R.id.btn_tutorialStart));
        // The default of true makes this fail if start never wrote the key.
        assertFalse(PreferenceHelper.getBoolean("first_doodle", true));
        assertTrue(tutorial.isFinishing());

        DoodleActivity again = Robolectric.buildActivity(DoodleActivity.class).setup().get();
        // The saved flag is still set for a new doodle screen in the same test, so this time it
        // starts no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void skipEndsTheTutorial() {
        TutorialActivity tutorial = startTutorialFromDoodleScreen();
        // Skip finishes the tutorial without paging through.
        tap(tutorial.findViewById(R.id.btn_skip));
        assertTrue(tutorial.isFinishing());
    }
}
