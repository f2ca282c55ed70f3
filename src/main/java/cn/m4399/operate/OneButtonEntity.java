/*
 * The entity behind OneButtonDialog, which places the second button in the corner view.
 */
package cn.m4399.operate;

/**
 * One main button; the second button is the small text in the corner.
 */
public class OneButtonEntity {
  public final String title;
  public final String message;
  /**
   * The first button always becomes the positive button.
   */
  public final BubbleContent firstButton;
  public final BubbleContent secondButton;

  public OneButtonEntity(String title, String message, BubbleContent firstButton,
      BubbleContent secondButton) {
    this.title = title;
    this.message = message;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }
}
