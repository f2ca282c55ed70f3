/*
 * Fills in the title and HTML message when built; buttons appear only when their listener setters
 * are called.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.text.Html;
import android.view.View;

import cn.m4399.operate.BubbleContent;
import cn.m4399.operate.R;
import cn.m4399.operate.TwoButtonEntity;
import cn.m4399.operate.support.app.AbsDialog;

class TwoButtonDialog extends AbsDialog {
  private final BubbleContent firstButton;
  private final BubbleContent secondButton;
  private final int secondButtonId;

  TwoButtonDialog(Activity activity, TwoButtonEntity entity) {
    // The second button goes into the negative view; OneButtonDialog passes the corner id instead.
    this(activity, entity.title, entity.message, entity.firstButton, entity.secondButton,
        R.id.m4399_ope_id_negative);
  }

  TwoButtonDialog(Activity activity, String title, String message, BubbleContent firstButton,
      BubbleContent secondButton, int secondButtonId) {
    // An empty builder: buttons are set later through click, not through the builder.
    super(activity, new Builder());
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.secondButtonId = secondButtonId;
    text(R.id.m4399_ope_id_title, title);
    // Html.fromHtml renders the message's markup, such as bold text or line breaks.
    text(R.id.m4399_ope_id_message, Html.fromHtml(message));
  }

  TwoButtonDialog setFirstButtonListener(View.OnClickListener listener) {
    // Each setter reads its button's text, so that button must be non-null when the setter is
    // called.
    click(R.id.m4399_ope_id_positive, firstButton.text, listener);
    return this;
  }

  TwoButtonDialog setSecondButtonListener(View.OnClickListener listener) {
    click(secondButtonId, secondButton.text, listener);
    return this;
  }
}
