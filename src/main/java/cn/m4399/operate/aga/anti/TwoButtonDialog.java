package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import cn.m4399.operate.R;
import cn.m4399.operate.TwoButtonEntity;
import cn.m4399.operate.support.app.AbsDialog;

class TwoButtonDialog extends AbsDialog {
  private final TwoButtonEntity entity;

  TwoButtonDialog(Activity activity, TwoButtonEntity entity) {
    super(activity, new Builder());
    this.entity = entity;
    text(R.id.m4399_ope_id_title, entity.title);
    text(R.id.m4399_ope_id_message, Html.fromHtml(entity.message));
  }

  TwoButtonDialog setFirstButtonListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_positive, entity.firstButton.text, listener);
    return this;
  }

  TwoButtonDialog setSecondButtonListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_negative, entity.secondButton.text, listener);
    return this;
  }
}
