/*
 * Reads this app's version name and code from the package manager and checks Google Play services
 * availability for an activity. It also builds a feedback footer with the version, device model
 * and OS release. The footer reuses getVersionName, so it carries the fallback value whenever the
 * package lookup fails.
 */
package kr.selnoria.doodlr.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class DAppManager {

    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    public static String getVersionName(Context context) {
        // This fallback is returned only when looking up the app's own package throws
        // NameNotFoundException.
        String versionName = "2.0.1.4";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        // This follows the same fallback pattern as getVersionName, and the literal is returned
        // only if the lookup throws.
        int versionCode = 155;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    public static boolean checkPlayServices(Activity activity) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(activity);
        // A resolvable error shows Google's fix dialog with PLAY_SERVICES_RESOLUTION_REQUEST as
        // its request code. Any other error closes the activity. Both paths return false, so the
        // caller should stop its setup.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(activity, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                activity.finish();
            }
            return false;
        } else {
            return true;
        }
    }

    public static String getFeedbackContent(Context context) {
        return "\n\n--------------------\n(Please don't remove below contents)\n" + "APP Version : " + getVersionName(context) + "\n" + "Device Model : " + Build.MODEL + "\n" + "OS Version : "
                + Build.VERSION.RELEASE + "\n";
    }
}
