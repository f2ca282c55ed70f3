/*
 * Shows a short toast on the provider's activity; it needs OperateProvider.init first.
 */
package cn.m4399.operate;

import android.widget.Toast;

import cn.m4399.operate.provider.OperateProvider;

public class Toaster {
  public static void show(String msg) {
    Toast.makeText(OperateProvider.getInstance().getActivity(), msg, Toast.LENGTH_SHORT).show();
  }
}
