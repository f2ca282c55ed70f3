/*
 * A TwoButtonDialog whose second button goes into the corner view instead of the negative button.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;

import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.R;

/**
 * One main button; the second button is the small text in the corner.
 */
class OneButtonDialog extends TwoButtonDialog {
  OneButtonDialog(Activity activity, OneButtonEntity entity) {
    super(activity, entity.title, entity.message, entity.firstButton, entity.secondButton,
        R.id.m4399_ope_id_corner);
  }
}
