package kr.selnoria.doodlr.util;

import android.graphics.Color;

public class ColorUtil {
    /**
     * Keeps the RGB of color and replaces its alpha: makeAlpha(112, 0xff5ec5b6) gives 0x705ec5b6.
     */
    public static int makeAlpha(int alpha, int color) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }
}
