/*
 * Finishes the activity if there is one, then kills the current process.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.os.Process;

public class ProcessKiller {
  public static void kill(Activity activity) {
    if (activity != null) activity.finish();
    // This runs even when the activity is null, so the process always ends.
    Process.killProcess(Process.myPid());
  }
}
