/*
 * Holds the title, message, optional jump link and two buttons that AgaDialog shows.
 */
package cn.m4399.operate;

public class AgaDialogEntity {
  public final String title;
  public final String message;
  public final JumpEntity jump;
  /**
   * AgaDialog uses the first button as the positive one and the second as the negative one. Both
   * must be non-null, because their text is read when the dialog is built.
   */
  private final BubbleContent firstButton;
  private final BubbleContent secondButton;

  public AgaDialogEntity(String title, String message, JumpEntity jump, BubbleContent firstButton,
      BubbleContent secondButton) {
    this.title = title;
    this.message = message;
    this.jump = jump;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public BubbleContent firstButton() {
    return firstButton;
  }

  public BubbleContent secondButton() {
    return secondButton;
  }
}
