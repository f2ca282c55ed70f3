/*
 * The entity behind a bubble; the image is a URL that BubbleImageLoader downloads.
 */
package cn.m4399.operate;

/**
 * A bubble: its image address, its text with the action it runs, and the page its image opens.
 */
public class BubbleEntity {
  public final String image;
  public final BubbleContent content;
  public final JumpEntity jump;

  public BubbleEntity(String image, BubbleContent content, JumpEntity jump) {
    this.image = image;
    this.content = content;
    this.jump = jump;
  }
}
