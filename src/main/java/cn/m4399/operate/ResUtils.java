/*
 * Looks up resources by name and type through the provider's activity, so OperateProvider.init
 * must come first.
 */
package cn.m4399.operate;

import android.content.Context;
import android.util.DisplayMetrics;

import cn.m4399.operate.provider.OperateProvider;

/**
 * Resources by name, from the activity that the provider holds.
 */
public class ResUtils {
  public static int stringId(String name) {
    return id(name, "string");
  }

  public static int layoutId(String name) {
    return id(name, "layout");
  }

  public static int dimen(String name) {
    // getIdentifier returns 0 for an unknown name, and getDimensionPixelSize then throws
    // Resources.NotFoundException; stringId and layoutId just return 0.
    return context().getResources().getDimensionPixelSize(id(name, "dimen"));
  }

  public static DisplayMetrics displayMetrics() {
    return context().getResources().getDisplayMetrics();
  }

  private static int id(String name, String type) {
    // The lookup uses the activity's own package, so only resources of the app package are found.
    return context().getResources().getIdentifier(name, type, context().getPackageName());
  }

  private static Context context() {
    return OperateProvider.getInstance().getActivity();
  }
}
