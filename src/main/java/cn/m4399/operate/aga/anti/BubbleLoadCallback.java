/*
 * Holds the manager, activity and entity of one bubble; its string result goes to
 * BubbleImageLoader.load along with a click callback that opens the entity's jump.
 */
package cn.m4399.operate.aga.anti;

import android.app.Activity;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.BubbleEntity;
import cn.m4399.operate.component.BubbleImageLoader;
import cn.m4399.operate.support.AlResult;

class BubbleLoadCallback implements AgaCallback<String> {
  final AgaDialogManager manager;
  final Activity activity;
  final BubbleEntity bubbleEntity;

  BubbleLoadCallback(AgaDialogManager manager, Activity activity, BubbleEntity bubbleEntity) {
    this.manager = manager;
    this.activity = activity;
    this.bubbleEntity = bubbleEntity;
  }

  @Override public void onResult(AlResult<String> result) {
    // Reads manager.bubble when the result arrives, not when the callback was built.
    BubbleImageLoader.load(activity, manager.bubble, result.data(),
        new BubbleClickCallback(this));
  }
}
