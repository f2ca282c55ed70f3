/*
 * Opens the provider config's identity URL in an HtmlFullScreenFragment inside OperateActivity.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;

import cn.m4399.operate.component.HtmlFullScreenFragment;
import cn.m4399.operate.component.OperateActivity;
import cn.m4399.operate.provider.OperateProvider;

/**
 * Opens the page where the user completes the identity information.
 */
class WssfxxHandler {
  static void open(Activity activity) {
    // The URL is read from the config at call time, so init must have set it; no title is given,
    // so the page title is null.
    HtmlFullScreenFragment.create()
        .fragment(HtmlFullScreenFragment.class)
        .url(OperateProvider.getInstance().config().identityUrl)
        .start(activity, OperateActivity.class);
  }
}
