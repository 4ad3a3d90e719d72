package kr.selnoria.doodlr.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings in the DPreference.PREFERENCES file. init must run first, which
 * DoodlrApplication does in onCreate.
 */
public class PreferenceHelper {
    private static SharedPreferences preferences;

    public static void init(Context context) {
        preferences = context.getSharedPreferences(DPreference.PREFERENCES, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns null when the key was never stored.
     */
    public static String getString(String key) {
        return preferences.getString(key, null);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
