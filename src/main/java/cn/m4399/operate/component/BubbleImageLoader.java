/*
 * Downloads the bubble image on a new thread. Then, on the UI thread, it sets the image on the
 * bubble with a click listener that reports success.
 */
package cn.m4399.operate.component;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import java.io.InputStream;
import java.net.URL;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.AgaLogger;
import cn.m4399.operate.BubbleView;
import cn.m4399.operate.support.AlResult;

/**
 * Downloads the image off the main thread, then shows it in the bubble, where a click on it runs
 * the click callback.
 */
public class BubbleImageLoader {
  public static void load(final Activity activity, final BubbleView bubble, final String url,
      final AgaCallback<Void> clickCallback) {
    // A null bubble or an empty URL makes this a no-op; no thread starts and the callback is never
    // run.
    if (bubble == null || TextUtils.isEmpty(url)) return;
    new Thread(new Runnable() {
      @Override public void run() {
        final Bitmap bitmap;
        // try-with-resources closes the stream whether or not the decode works; a failure is only
        // logged.
        try (InputStream in = new URL(url).openStream()) {
          bitmap = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
          AgaLogger.warn("bubble image failed: " + url);
          return;
        }
        // decodeStream returns null for data that is not an image, and then the bubble stays
        // without an image.
        if (bitmap == null) return;
        // Views may only be changed on the UI thread, so the bitmap is handed over through
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
          @Override public void run() {
            bubble.setImage(bitmap, new View.OnClickListener() {
              @Override public void onClick(View v) {
                clickCallback.onResult(new AlResult<Void>(true, null, null));
              }
            });
          }
        });
      }
    }).start();
  }
}
