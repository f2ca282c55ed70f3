/*
 * Base for the library's dialogs. The constructor drops the title bar, sets the builder's layout,
 * sizes the window and wires the two standard buttons; subclasses then fill further views through
 * text and click. Every view set through text is hidden when its text is null or empty, so the
 * content decides what appears.
 */
package cn.m4399.operate.support.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.m4399.operate.R;

/**
 * A dialog on the layout its builder names (by default the shared one), with the positive and
 * negative buttons the builder gives. A view without text is hidden.
 */
public class AbsDialog extends Dialog {

  public AbsDialog(Activity activity, Builder builder) {
    super(activity);
    // The window feature has to be requested before setContentView, or the platform throws.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(builder.layout);
    // A width of 0, the builder's default, keeps the window width the layout gives; for example,
    // width(600) makes the window 600 pixels wide, with its height wrapping the content.
    if (builder.width > 0) {
      getWindow().setLayout(builder.width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    button(R.id.m4399_ope_id_positive, builder.positiveText, builder.positive, BUTTON_POSITIVE);
    button(R.id.m4399_ope_id_negative, builder.negativeText, builder.negative, BUTTON_NEGATIVE);
  }

  protected TextView text(int id, CharSequence text) {
    TextView view = findViewById(id);
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    return view;
  }

  protected void click(int id, CharSequence text, View.OnClickListener listener) {
    text(id, text).setOnClickListener(listener);
  }

  /**
   * The view listener forwards a click with this dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. A
   * null listener leaves a labelled button shown but inert. The forwarding itself does not
   * dismiss, so the listener must do that if it is wanted.
   */
  private void button(int id, CharSequence text, final DialogInterface.OnClickListener listener,
      final int which) {
    click(id, text, new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (listener != null) listener.onClick(AbsDialog.this, which);
      }
    });
  }

  public static class Builder {
    private int layout = R.layout.m4399_ope_dialog;
    private int width;
    private CharSequence positiveText, negativeText;
    private DialogInterface.OnClickListener positive, negative;

    public Builder layout(int layout) {
      this.layout = layout;
      return this;
    }

    public Builder width(int width) {
      this.width = width;
      return this;
    }

    public Builder positive(CharSequence text, DialogInterface.OnClickListener listener) {
      positiveText = text;
      positive = listener;
      return this;
    }

    public Builder negative(CharSequence text, DialogInterface.OnClickListener listener) {
      negativeText = text;
      negative = listener;
      return this;
    }
  }
}
