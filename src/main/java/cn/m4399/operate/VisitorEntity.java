/*
 * The message and two buttons of a visitor dialog.
 */
package cn.m4399.operate;

public class VisitorEntity {
  public final String message;
  private final BubbleContent first;
  private final BubbleContent second;

  public VisitorEntity(String message, BubbleContent first, BubbleContent second) {
    this.message = message;
    this.first = first;
    this.second = second;
  }

  /**
   * Both buttons must be non-null; otherwise these text getters throw NullPointerException.
   */
  public String firstText() {
    return first.text;
  }

  public String secondText() {
    return second.text;
  }

  public BubbleContent firstAction() {
    return first;
  }

  public BubbleContent secondAction() {
    return second;
  }
}
