/*
 * Forwards a bubble click to the manager's jumpToEntity, using the activity and the bubble
 * entity's jump held by the wrapped load callback; the result is ignored.
 */
package cn.m4399.operate.aga.anti;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.support.AlResult;

class BubbleClickCallback implements AgaCallback<Void> {
  final BubbleLoadCallback loadCallback;

  BubbleClickCallback(final BubbleLoadCallback loadCallback) {
    this.loadCallback = loadCallback;
  }

  @Override public void onResult(AlResult<Void> result) {
    loadCallback.manager.jumpToEntity(loadCallback.activity, loadCallback.bubbleEntity.jump);
  }
}
