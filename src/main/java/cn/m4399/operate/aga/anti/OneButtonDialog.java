package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.R;
import cn.m4399.operate.support.app.AbsDialog;

/**
 * One main button; the second button is the small text in the corner.
 */
class OneButtonDialog extends AbsDialog {
  private final OneButtonEntity entity;

  OneButtonDialog(Activity activity, OneButtonEntity entity) {
    super(activity, new Builder());
    this.entity = entity;
    text(R.id.m4399_ope_id_title, entity.title);
    text(R.id.m4399_ope_id_message, Html.fromHtml(entity.message));
  }

  OneButtonDialog setFirstButtonListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_positive, entity.firstButton.text, listener);
    return this;
  }

  OneButtonDialog setSecondButtonListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_corner, entity.secondButton.text, listener);
    return this;
  }
}
