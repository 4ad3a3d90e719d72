/*
 * Holds four public string constants for other classes to reference and has no behavior of its
 * own.
 */
package kr.selnoria.doodlr.util;

public class DPreference {
    public final static String PREFERENCES = "PREFERENCES";
    public final static String REQUIRED_DOODLE_TUTORIAL = "first_doodle";
    public final static String DRAW_GUIDE = "guide";
    public final static String ZOOMED_PREVIEW = "zoomed_preview";
}
