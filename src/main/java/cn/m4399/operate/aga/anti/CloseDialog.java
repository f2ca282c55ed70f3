/*
 * A dialog that dismisses itself when an ACTION_CLOSE broadcast arrives. It registers its receiver
 * in onStart and unregisters it in onStop, so it listens only while started.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import cn.m4399.operate.support.app.AbsDialog;

/**
 * A dialog that closes itself when ACTION_CLOSE is broadcast while it shows.
 */
class CloseDialog extends AbsDialog {
  static final String ACTION_CLOSE = "cn.m4399.operate.aga.anti.ACTION_CLOSE";

  /**
   * One receiver per dialog; any broadcast matching the filter dismisses this dialog.
   */
  private final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      dismiss();
    }
  };

  CloseDialog(Activity activity, Builder builder) {
    super(activity, builder);
  }

  @Override protected void onStart() {
    super.onStart();
    IntentFilter filter = new IntentFilter(ACTION_CLOSE);
    // On API 33 and above, a receiver registered at run time must state whether it is exported;
    // NOT_EXPORTED limits it to broadcasts from this app.
    if (Build.VERSION.SDK_INT >= 33) {
      getContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    } else {
      getContext().registerReceiver(receiver, filter);
    }
  }

  @Override protected void onStop() {
    // This pairs with the registration in onStart. Without it, the receiver would stay registered
    // after the dialog stops.
    getContext().unregisterReceiver(receiver);
    super.onStop();
  }
}
