/*
 * A CloseDialog that shows the entity's message; its buttons come from the builder the caller
 * passes.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;

import cn.m4399.operate.R;
import cn.m4399.operate.VisitorEntity;

class VisitorDialog extends CloseDialog {
  VisitorDialog(Activity activity, VisitorEntity entity, Builder builder) {
    super(activity, builder);
    text(R.id.m4399_ope_id_message, entity.message);
  }
}
