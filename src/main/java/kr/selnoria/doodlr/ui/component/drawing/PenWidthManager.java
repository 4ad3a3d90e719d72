/*
 * Stores four pen widths in the "preference_pen" SharedPreferences under keys made of a prefix
 * plus the index 0 to 3. init computes default widths once, when any default key is missing. User
 * widths under "pen_width" are used only when all four keys exist; otherwise the defaults are
 * returned. resetToDefault removes the user keys so the defaults apply again.
 */
package kr.selnoria.doodlr.ui.component.drawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.Arrays;

public class PenWidthManager {
    public static final int PEN_WIDTH_NUMBER = 4;
    private static final String KEY_DEFAULT_PEN_WIDTH = "default_pen_width";
    private static final String KEY_PEN_WIDTH = "pen_width";
    private static final String PREFERENCE_PEN = "preference_pen";

    public static void init(Context context) {
        // Defaults are recomputed only if any of the four default keys is missing, so they keep
        // the screen metrics of their first computation.
        if (!isExistDefaultPenWidths(context)) {
            initDefaultPenWidths(context);
        }
    }

    private static boolean isExistDefaultPenWidths(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_PEN, Context.MODE_PRIVATE);

        for (int i = 0; i < PEN_WIDTH_NUMBER; i++) {
            if (!sharedPreferences.contains(KEY_DEFAULT_PEN_WIDTH + i)) {
                return false;
            }
        }

        return true;
    }

    private static void initDefaultPenWidths(Context context) {
        // The defaults are 2 px, 0.43 mm in pixels, and 3% and 8.6% of the screen width. They are
        // sorted because the density-based value can fall outside the others.
        int[] defaultPenWidths = new int[]{
                2,
                PenWidthManager.mmToPixel(context, 0.43f),
                PenWidthManager.calculateScreenPercentPixel(context, 3f),
                PenWidthManager.calculateScreenPercentPixel(context, 8.6f)};

        Arrays.sort(defaultPenWidths);
        savePenWidths(context, KEY_DEFAULT_PEN_WIDTH, defaultPenWidths);
    }

    /**
     * Uses the saved widths only when all four user keys exist; otherwise it returns the defaults.
     */
    public static int[] getPenWidths(Context context) {
        return existSavedPenWidths(context) ?
                getPenWidths(context, KEY_PEN_WIDTH) : getDefaultPenWidths(context);
    }

    public static int[] getPenWidths(Context context, String key) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_PEN, Context.MODE_PRIVATE);

        int penWidths[] = new int[PEN_WIDTH_NUMBER];
        for (int i = 0; i < penWidths.length; i++) {
            // A missing key reads as -1.
            penWidths[i] = sharedPreferences.getInt(key + i, -1);
        }

        return penWidths;
    }

    public static int[] getDefaultPenWidths(Context context) {
        return getPenWidths(context, KEY_DEFAULT_PEN_WIDTH);
    }

    private static boolean existSavedPenWidths(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_PEN, Context.MODE_PRIVATE);

        for (int i = 0; i < PEN_WIDTH_NUMBER; i++) {
            if (!sharedPreferences.contains(KEY_PEN_WIDTH + i)) {
                return false;
            }
        }

        return true;
    }

    public static void savePenWidths(Context context, int penWidths[]) {
        savePenWidths(context, KEY_PEN_WIDTH, penWidths);
    }

    /**
     * Entries equal to -1 are skipped, so they keep their previous value. Each put is applied on
     * its own and written asynchronously.
     */
    private static void savePenWidths(Context context, String key, int penWidths[]) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_PEN, Context.MODE_PRIVATE);

        for (int i = 0; i < penWidths.length; i++) {
            if (penWidths[i] != -1) {
                sharedPreferences.edit().putInt(key + i, penWidths[i]).apply();
            }
        }
    }


    /**
     * Converts millimetres to inches, then multiplies by densityDpi and truncates, with a floor of
     * 1. For example, 0.43 mm at 480 dpi gives about 8.13, so 8.
     */
    public static int mmToPixel(Context context, float mmPen) {
        final float inchPen = mmToInch(mmPen);

        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max((int) (inchPen * metrics.densityDpi), 1);
    }

    private static float mmToInch(float mm) {
        return mm * 0.0393701f;
    }

    private static float inchToMm(float inch) {
        return inch * 25.4f;
    }

    /**
     * Pixel width over densityDpi gives inches, then millimetres. For example, 1080 px at 480 dpi
     * gives 2.25 in, so 57.15 mm.
     */
    public static float getPhysicalScreenWidth(Context context) {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();

        final float inchScreenWidth = getScreenPixelWidth(context) / ((float) metrics.densityDpi);
        return inchToMm(inchScreenWidth);
    }

    /**
     * Truncates toward zero. For example, 3% of 1080 px is 32.4, so 32, and 8.6% is 92.88, so 92.
     */
    public static int calculateScreenPercentPixel(Context context, float percent) {
        if (percent > 100) {
            throw new IllegalArgumentException("percent can't larger than 100");
        }
        return (int) ((getScreenPixelWidth(context) * percent) / 100);
    }

    /**
     * Display.getSize follows the current rotation, so the width differs between portrait and
     * landscape.
     */
    private static int getScreenPixelWidth(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        final Point screenSize = new Point();
        display.getSize(screenSize);
        return screenSize.x;
    }

    /**
     * Compares element by element against the effective widths, whether saved or default; arrays
     * of different length count as different.
     */
    public static boolean isDifferentWithCurrentPenWidths(Context context, int[] penWidths) {
        int currentPenWidths[] = getPenWidths(context);
        return !Arrays.equals(currentPenWidths, penWidths);
    }

    public static void resetToDefault(Context context) {
        SharedPreferences sharedPreferences =
                context.getSharedPreferences(PREFERENCE_PEN, Context.MODE_PRIVATE);

        for (int i = 0; i < PEN_WIDTH_NUMBER; i++) {
            sharedPreferences.edit().remove(KEY_PEN_WIDTH + i).apply();
        }
    }
}
