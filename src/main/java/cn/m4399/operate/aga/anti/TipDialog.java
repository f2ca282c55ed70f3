/*
 * A message and one button that cannot be dismissed any other way.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.content.DialogInterface;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.R;
import cn.m4399.operate.TipEntity;
import cn.m4399.operate.support.AlResult;
import cn.m4399.operate.support.app.AbsDialog;

/**
 * Its button gives the callback a result; the caller decides what follows.
 */
class TipDialog extends AbsDialog {
  TipDialog(Activity activity, TipEntity entity, final AgaCallback<Void> callback) {
    super(activity, new Builder().positive(entity.button, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {
        // The click reports a success with no data, and the dialog itself does nothing else.
        callback.onResult(new AlResult<Void>(true, null, null));
      }
    }));
    // Back and outside touches don't close it, so the button is the only way on.
    setCancelable(false);
    text(R.id.m4399_ope_id_message, entity.message);
  }
}
