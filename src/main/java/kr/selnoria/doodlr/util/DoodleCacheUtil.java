/*
 * Persists one integer, the drawing cut position, in a private SharedPreferences file, with
 * methods to read, save and remove it. Every instance opens the same file, so a value written
 * through one instance is seen by the others.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;

public class DoodleCacheUtil {
    private final static SecureRandom random = new SecureRandom();
    private final static String DOODLE_PREFERENCE = "doodle_preference";
    private final static String DRAWING_CUT_POSITION = "drawing_cut_position";

    private SharedPreferences sharedPreferences;

    public DoodleCacheUtil(Context context) {
        sharedPreferences = context.getSharedPreferences(DOODLE_PREFERENCE, Context.MODE_PRIVATE);
    }
    
    public int getDrawingCutPosition() {
        // Returns 0 when nothing has been saved or after the value is removed.
        int position = sharedPreferences.getInt(DRAWING_CUT_POSITION, 0);
        return position;
    }

    public void saveDrawingCutPosition(int position) {
        // apply writes to disk asynchronously, but the in-memory value is updated at once for
        // later reads.
        sharedPreferences.edit().putInt(DRAWING_CUT_POSITION, position).apply();
    }

    public void removeDrawingCutPosition() {
        sharedPreferences.edit().remove(DRAWING_CUT_POSITION).apply();
    }
}
