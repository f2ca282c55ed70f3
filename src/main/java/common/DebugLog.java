/*
 * Static helpers that write debug, warning and error lines to Logcat under the single tag the
 * trans code shares.
 */
package common;

import android.util.Log;

public class DebugLog {
    private static final String TAG = "trans";

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
