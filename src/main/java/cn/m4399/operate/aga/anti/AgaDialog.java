/*
 * Builds the dialog's positive and negative buttons from the entity's first and second buttons. It
 * fills in the title and the HTML message, and shows the jump title as a clickable link.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;

import cn.m4399.operate.AgaDialogEntity;
import cn.m4399.operate.R;
import cn.m4399.operate.support.app.AbsDialog;

class AgaDialog extends AbsDialog {
  AgaDialog(Activity activity, AgaDialogEntity entity, View.OnClickListener linkListener,
      DialogInterface.OnClickListener firstListener, DialogInterface.OnClickListener secondListener) {
    // The builder gets both buttons before the super call, so the entity's buttons must be
    // non-null.
    super(activity, new Builder().positive(entity.firstButton().text, firstListener)
        .negative(entity.secondButton().text, secondListener));
    text(R.id.m4399_ope_id_title, entity.title);
    text(R.id.m4399_ope_id_message, Html.fromHtml(entity.message));
    // With no jump, the link's text is null.
    click(R.id.m4399_ope_id_link, entity.jump == null ? null : entity.jump.title, linkListener);
  }
}
