/*
 * Forwards each call to a single AgaDialogManager, which does the showing and dismissing. The tip,
 * FV and loginMode calls are public here but are not part of ActionHandler.
 */
package cn.m4399.operate.aga.anti;

import java.util.Map;

import cn.m4399.operate.AgaDialogEntity;
import cn.m4399.operate.BubbleEntity;
import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.TipEntity;
import cn.m4399.operate.TwoButtonEntity;
import cn.m4399.operate.fv.FvBubbleEntity;
import cn.m4399.operate.fv.FvEntity;

/**
 * The way in to the anti-addiction dialogs: shows an entity, with the map of the entities that its
 * buttons lead to. Call it on the main thread, after OperateProvider.init.
 */
public class AgaDialogHandler implements ActionHandler {
  /**
   * The manager gets this handler so that it can call back into ActionHandler, for example
   * onExitPopup, as buttons are clicked.
   */
  private final AgaDialogManager manager = new AgaDialogManager(this);

  @Override public void showAgaDialog(AgaDialogEntity entity, Map<String, Object> map) {
    manager.showAgaDialog(entity, map);
  }

  @Override public void showTwoButtonDialog(TwoButtonEntity entity, Map<String, Object> map) {
    // The third manager argument is passed as null for calls that come through the handler.
    manager.showTwoButtonDialog(entity, map, null);
  }

  @Override public void showOneButtonDialog(OneButtonEntity entity, Map<String, Object> map) {
    manager.showOneButtonDialog(entity, map, null);
  }

  @Override public void showBubble(BubbleEntity entity, Map<String, Object> map) {
    manager.showBubble(entity, map);
  }

  /**
   * The exit popup ends the flow: the bubble and the tip go too.
   */
  @Override public void onExitPopup(Map<String, Object> map) {
    manager.dismissAll();
  }

  public void showTipDialog(TipEntity entity, Map<String, Object> map) {
    manager.showTipDialog(entity, map);
  }

  public void showFvDialog(FvEntity entity, Map<String, Object> map) {
    manager.showFvDialog(entity, map);
  }

  public void showFvBubble(FvBubbleEntity entity, Map<String, Object> map) {
    manager.showFvBubble(entity, map);
  }

  public void dismissAll() {
    manager.dismissAll();
  }

  public void closeTip() {
    manager.closeTip();
  }

  public void setLoginMode(boolean loginMode) {
    // The mode is stored in the manager and takes effect for what it shows later.
    manager.setLoginMode(loginMode);
  }
}
