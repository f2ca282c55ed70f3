/*
 * Creates the bubble view and reports the entity's image URL through the callback.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.BubbleEntity;
import cn.m4399.operate.BubbleView;
import cn.m4399.operate.support.AlResult;

class BubbleFactory {
  /**
   * The image address reaches the callback after create returns, so that the manager holds the
   * new bubble by then.
   */
  static BubbleView create(Activity activity, BubbleEntity entity,
      final AgaCallback<String> loadCallback) {
    final String image = entity.image;
    // Posting to the main looper delays the callback until after this method returns.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override public void run() {
        // The result is always a success with the image URL as its data, even when the URL is null
        // or empty.
        loadCallback.onResult(new AlResult<String>(true, null, image));
      }
    });
    return new BubbleView(activity);
  }
}
