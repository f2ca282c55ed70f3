/*
 * Builds a vertical image-over-text view and attaches it to the activity's content in its
 * constructor. Callers then set the text and image with their click listeners. hide keeps the view
 * attached but gone, while close removes it.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A bubble over the activity's content: an image above a text.
 */
public class BubbleView extends LinearLayout {
  private final ImageView image;
  private final TextView text;

  public BubbleView(Activity activity) {
    super(activity);
    setOrientation(VERTICAL);
    image = new ImageView(activity);
    text = new TextView(activity);
    addView(image);
    addView(text);
    // Attaching here means every new BubbleView is on screen, at the end edge and centred
    // vertically, as soon as it is built.
    activity.addContentView(this, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
        LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
  }

  /**
   * A click only on the text view reaches the listener; the image has its own listener set in
   * setImage.
   */
  public void setContent(CharSequence content, OnClickListener listener) {
    text.setText(content);
    text.setOnClickListener(listener);
  }

  public void setImage(Bitmap bitmap, OnClickListener listener) {
    image.setImageBitmap(bitmap);
    image.setOnClickListener(listener);
  }

  public void hide() {
    setVisibility(GONE);
  }

  public void close() {
    // The parent check makes close do nothing when the view is already removed, so it can be
    // called more than once.
    if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
  }
}
