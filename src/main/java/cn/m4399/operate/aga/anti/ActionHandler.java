/*
 * Implemented by AgaDialogHandler, which AgaDialogManager receives; each show method gets the map
 * of entities that buttons lead to.
 */
package cn.m4399.operate.aga.anti;

import java.util.Map;

import cn.m4399.operate.AgaDialogEntity;
import cn.m4399.operate.BubbleEntity;
import cn.m4399.operate.OneButtonEntity;
import cn.m4399.operate.TwoButtonEntity;

/**
 * Shows the entities that a tip leads to, and learns when the exit popup has ended the flow.
 */
interface ActionHandler {
  void showAgaDialog(AgaDialogEntity entity, Map<String, Object> map);

  void showTwoButtonDialog(TwoButtonEntity entity, Map<String, Object> map);

  void showOneButtonDialog(OneButtonEntity entity, Map<String, Object> map);

  void showBubble(BubbleEntity entity, Map<String, Object> map);

  /**
   * It is called when the exit popup ends the flow.
   */
  void onExitPopup(Map<String, Object> map);
}
