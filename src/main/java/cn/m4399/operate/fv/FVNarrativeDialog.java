/*
 * Shows an FvNarrativeEntity's message, with its first action as the positive button and its
 * second as the negative one; labels go through FVBaseDialog.label, so a missing action hides its
 * button.
 */
package cn.m4399.operate.fv;

import android.app.Activity;
import android.content.DialogInterface;

import cn.m4399.operate.R;
import cn.m4399.operate.support.app.AbsDialog;

public class FVNarrativeDialog extends AbsDialog {
  public FVNarrativeDialog(Activity activity, FvNarrativeEntity entity,
      DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
    super(activity, new Builder().positive(FVBaseDialog.label(entity.firstAction), firstListener)
        .negative(FVBaseDialog.label(entity.secondAction), secondListener));
    text(R.id.m4399_ope_id_message, entity.message);
  }
}
