/*
 * Builds a bare BubbleView on the activity; the caller sets its text and listener.
 */
package cn.m4399.operate;

import android.app.Activity;

import cn.m4399.operate.fv.FvBubbleEntity;

/**
 * An FV bubble has no image: only the text its caller sets.
 */
public class FvBubbleFactory {
  public BubbleView create(Activity activity, FvBubbleEntity entity) {
    return new BubbleView(activity);
  }
}
