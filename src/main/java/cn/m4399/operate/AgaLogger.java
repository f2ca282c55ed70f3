/*
 * Writes debug and warning lines under the AGA tag; log runs String.format, so a format whose
 * placeholders don't match its args throws.
 */
package cn.m4399.operate;

import android.util.Log;

public class AgaLogger {
  private static final String TAG = "AGA";

  public static void log(String format, Object... args) {
    Log.d(TAG, String.format(format, args));
  }

  public static void warn(String msg) {
    Log.w(TAG, msg);
  }
}
