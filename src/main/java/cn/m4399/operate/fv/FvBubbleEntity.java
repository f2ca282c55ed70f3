/*
 * Wraps the one action whose text and click a floating bubble shows.
 */
package cn.m4399.operate.fv;

public class FvBubbleEntity {
  public final FvActionEntity content;

  public FvBubbleEntity(FvActionEntity content) {
    this.content = content;
  }
}
