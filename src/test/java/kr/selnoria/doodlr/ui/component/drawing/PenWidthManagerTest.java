/*
 * Tests that PenWidthManager reports its four defaults until widths are saved, that saved widths
 * replace them, and that -1 in a saved array keeps the width already stored at that place. Saved
 * widths persist between calls within the test, so the steps depend on their order. Reset brings
 * back the defaults, and init does not change defaults that already exist.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PenWidthManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void defaultsAreSortedScreenWidthsUntilWidthsAreSaved() {
        // The default screen is 320 px wide at 160 dpi: 0.43 mm is 2 px, 3 % is 9 px, 8.6 % is 27 px.
        int[] defaults = {2, 2, 9, 27};
        assertArrayEquals(defaults, PenWidthManager.getDefaultPenWidths(context));
        assertArrayEquals(defaults, PenWidthManager.getPenWidths(context));

        // After a save, later reads return the saved widths instead of the defaults.
        PenWidthManager.savePenWidths(context, new int[]{3, 6, 12, 24});
        assertArrayEquals(new int[]{3, 6, 12, 24}, PenWidthManager.getPenWidths(context));
        // Comparison is made against the saved widths, not against the defaults.
        assertFalse(PenWidthManager.isDifferentWithCurrentPenWidths(context, new int[]{3, 6, 12, 24}));
        assertTrue(PenWidthManager.isDifferentWithCurrentPenWidths(context, defaults));

        // A -1 keeps the width saved before at that place.
        PenWidthManager.savePenWidths(context, new int[]{-1, 7, -1, 30});
        // Places 0 and 2 keep the 3 and 12 saved before; places 1 and 3 take 7 and 30.
        assertArrayEquals(new int[]{3, 7, 12, 30}, PenWidthManager.getPenWidths(context));

        PenWidthManager.resetToDefault(context);
        // After the reset, reads return the defaults again.
        assertArrayEquals(defaults, PenWidthManager.getPenWidths(context));
        // init leaves existing defaults alone.
        PenWidthManager.init(context);
        assertArrayEquals(defaults, PenWidthManager.getDefaultPenWidths(context));
    }
}
