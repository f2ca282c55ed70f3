/*
 * The label of a clickable text and its action; target is null for actions that open no map entry.
 */
package cn.m4399.operate;

/**
 * A text and the action that a click on it runs; target is the map key that new_popups shows.
 */
public class BubbleContent {
  public final String text;
  public final String action;
  public final String target;

  public BubbleContent(String text, String action, String target) {
    this.text = text;
    this.action = action;
    this.target = target;
  }
}
