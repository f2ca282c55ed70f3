/*
 * Activity checks.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.Intent;

import cn.m4399.operate.provider.OperateProvider;

public class AgaUtils {
  /**
   * A null activity, or one that is finishing, counts as inactive.
   */
  public static boolean isActive(Activity activity) {
    return activity != null && !activity.isFinishing();
  }

  /**
   * Whether an installed app of the package takes the action.
   */
  public static boolean isActionAvailable(String action, String packageName) {
    Intent intent = new Intent(action).setPackage(packageName);
    // The package manager comes from the provider's activity, so OperateProvider.init must run
    // first; an empty match list means no app handles the action.
    return !OperateProvider.getInstance().getActivity().getPackageManager()
        .queryIntentActivities(intent, 0).isEmpty();
  }
}
