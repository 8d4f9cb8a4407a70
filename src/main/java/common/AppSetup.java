/*
 * Writes two info lines to Logcat under the tag AppSetup: one naming the opened activity's class
 * with the stored tracking id, and one with the package name and version name.
 */
package common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Start-up logging of the opened screen and of the app's version, to Logcat.
 */
public class AppSetup {

    public static void initTracking(Activity activity) {
        Log.i("AppSetup", "Screen " + activity.getClass().getSimpleName() + " opened, tracking id "
                + AdIds.analyticsTrackingId);
    }

    public static void initLogging(Activity activity) {
        try {
            String version = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0).versionName;
            Log.i("AppSetup", activity.getPackageName() + " version " + version);
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package only logs an error, and start-up goes on.
            Log.e("AppSetup", "No package info", e);
        }
    }
}
