package kr.selnoria.doodlr.util;

/**
 * Debug log under one tag for the whole app.
 */
public class Log {
    private static final String TAG = "Doodlr";

    public static void d(String message) {
        android.util.Log.d(TAG, message);
    }
}
