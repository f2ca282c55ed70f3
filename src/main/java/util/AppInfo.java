/*
 * Static readers of the host app's identity, taken from its Context and PackageManager.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The app's values, from its PackageManager entry; the app key is the manifest's meta-data
 * {@link #META_APP_KEY}.
 */
public class AppInfo {
    public static final String META_APP_KEY = "trans_app_key";

    public static String getAppKey(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Without GET_META_DATA the metaData bundle stays null; no meta-data at all and a
            // missing key both give "".
            return info.metaData == null ? "" : info.metaData.getString(META_APP_KEY, "");
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name also yields "", so callers never get null.
            return "";
        }
    }

    public static String getAppName(Context context) {
        // loadLabel returns a CharSequence, which valueOf turns into a String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Gives the integer versionCode from the package info, or 0 when the lookup fails.
     */
    public static int getAppVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
