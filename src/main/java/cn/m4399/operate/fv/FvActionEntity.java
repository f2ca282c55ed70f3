/*
 * Immutable; dialogs take a button's label from text, and target and ticket are null for actions
 * that need neither.
 */
package cn.m4399.operate.fv;

/**
 * A text and the action that a click on it runs; target is the map key that new_popups shows,
 * ticket the face-verification ticket of face_detect.
 */
public class FvActionEntity {
  public final String text;
  public final String action;
  public final String target;
  public final String ticket;

  public FvActionEntity(String text, String action, String target, String ticket) {
    this.text = text;
    this.action = action;
    this.target = target;
    this.ticket = ticket;
  }
}
