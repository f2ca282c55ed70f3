/*
 * The entity behind TwoButtonDialog: a title, an HTML message and two buttons.
 */
package cn.m4399.operate;

public class TwoButtonEntity {
  public final String title;
  public final String message;
  public final BubbleContent firstButton;
  public final BubbleContent secondButton;

  public TwoButtonEntity(String title, String message, BubbleContent firstButton,
      BubbleContent secondButton) {
    this.title = title;
    this.message = message;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
