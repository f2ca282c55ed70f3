/*
 * Ends the game by finishing the given activity.
 */
package cn.m4399.operate;

import android.app.Activity;

public class ExitHelper {
  public static void exit(Activity activity) {
    activity.finish();
  }
}
