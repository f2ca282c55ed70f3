/*
 * A message and one button; nextKey names a map entry.
 */
package cn.m4399.operate;

/**
 * A tip whose button leads to the entity under nextKey.
 */
public class TipEntity {
  public final String message;
  public final String button;
  public final String nextKey;

  public TipEntity(String message, String button, String nextKey) {
    this.message = message;
    this.button = button;
    this.nextKey = nextKey;
  }
}
