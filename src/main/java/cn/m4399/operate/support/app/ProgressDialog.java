/*
 * A non-cancelable dialog on the shared layout showing one string resource as its message; with no
 * button text given, both buttons stay hidden.
 */
package cn.m4399.operate.support.app;

import android.app.Activity;

import cn.m4399.operate.R;

public class ProgressDialog extends AbsDialog {
  public ProgressDialog(Activity activity, int messageId) {
    super(activity, new Builder());
    setCancelable(false);
    text(R.id.m4399_ope_id_message, activity.getString(messageId));
  }
}
