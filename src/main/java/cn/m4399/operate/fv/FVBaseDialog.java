/*
 * Builds a dialog from an FvEntity on AbsDialog's shared layout. The positive and negative actions
 * become the two buttons, and the title and message fill their views. The bottom, corner and
 * feedback views get their text and listener only through the setters, each of which returns the
 * dialog for chaining. A null action or feedback leaves its view without text, so AbsDialog hides
 * it.
 */
package cn.m4399.operate.fv;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import cn.m4399.operate.R;
import cn.m4399.operate.support.app.AbsDialog;

public class FVBaseDialog extends AbsDialog {
  private final FvEntity entity;

  public FVBaseDialog(Activity activity, FvEntity entity,
      DialogInterface.OnClickListener positiveListener,
      DialogInterface.OnClickListener negativeListener) {
    super(activity, new Builder().positive(label(entity.positiveAction), positiveListener)
        .negative(label(entity.negativeAction), negativeListener));
    this.entity = entity;
    text(R.id.m4399_ope_id_title, entity.title);
    text(R.id.m4399_ope_id_message, entity.message);
  }

  public FVBaseDialog setBottomListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_bottom, label(entity.bottomAction), listener);
    return this;
  }

  public FVBaseDialog setCornerListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_corner, label(entity.cornerAction), listener);
    return this;
  }

  public FVBaseDialog setFeedbackListener(View.OnClickListener listener) {
    click(R.id.m4399_ope_id_feedback, entity.feedback == null ? null : entity.feedback.title, listener);
    return this;
  }

  /**
   * Gives the label of an action, or null for a missing one; that null makes AbsDialog hide the
   * view.
   */
  static String label(FvActionEntity action) {
    return action == null ? null : action.text;
  }
}
