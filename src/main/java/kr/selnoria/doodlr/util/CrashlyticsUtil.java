/*
 * Wraps Crashlytics calls so that each public method first asks Fabric for the Crashlytics kit and
 * does nothing when that lookup returns null. Two methods record fragment moves as custom keys.
 * The others send exceptions, and the storage variants first attach a log line built by
 * InternalStorageUtil.
 */
package kr.selnoria.doodlr.util;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

public class CrashlyticsUtil {
    public static void setKeyWhenChangeFragment(Fragment currentFragment, Fragment targetFragment) {
        if(Fabric.getKit(Crashlytics.class) != null) {
            // A null fragment is recorded as an empty string, and each call overwrites the values
            // from the previous move.
            Crashlytics.setString("before_move_fragment", getFragmentName(currentFragment));
            Crashlytics.setString("after_move_fragment", getFragmentName(targetFragment));
        }
    }

    private static String getFragmentName(Fragment fragment) {
        return fragment != null ? fragment.getClass().getSimpleName() : "";
    }

    public static void setUserIdentifier(String identifier) {
        if(Fabric.getKit(Crashlytics.class) != null) {
            Crashlytics.setUserIdentifier(identifier);
        }
    }

    public static void log(Exception e, String log) {
        if(Fabric.getKit(Crashlytics.class) != null) {
            // The message is logged before the exception so that it travels in the session log
            // sent with that report.
            Crashlytics.log(log);
            Crashlytics.logException(e);
        }
    }

    public static void logException(Throwable throwable) {
        if(Fabric.getKit(Crashlytics.class) != null) {
            Crashlytics.logException(throwable);
        }
    }

    public static void logInternalStorage(Context context, Exception e) {
        if(Fabric.getKit(Crashlytics.class) != null) {
            // The log line comes first so the storage state is sent together with the exception
            // that follows.
            Crashlytics.log(InternalStorageUtil.getInternalStorageLog(context));
            Crashlytics.logException(e);
        }
    }

    public static void logInternalStorage(String addedString,Context context, Throwable e) {
        if(Fabric.getKit(Crashlytics.class) != null) {
            Crashlytics.log(addedString + " " + InternalStorageUtil.getInternalStorageLog(context));
            Crashlytics.logException(e);
        }
    }
}
