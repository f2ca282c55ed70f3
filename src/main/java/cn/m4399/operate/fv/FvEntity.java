/*
 * Immutable description of one FV dialog, read by FVBaseDialog. Title and message fill the text
 * views, the positive and negative actions fill the two buttons, and the bottom and corner actions
 * fill the extra clickable views. The feedback's title labels the feedback link.
 */
package cn.m4399.operate.fv;

import cn.m4399.operate.JumpEntity;

/**
 * A face-verification dialog. Any action may be null, and so may the feedback page; each shows
 * only when it is given.
 */
public class FvEntity {
  public final String title;
  public final String message;
  public final FvActionEntity positiveAction;
  public final FvActionEntity negativeAction;
  public final FvActionEntity bottomAction;
  public final FvActionEntity cornerAction;
  public final JumpEntity feedback;

  public FvEntity(String title, String message, FvActionEntity positiveAction,
      FvActionEntity negativeAction, FvActionEntity bottomAction, FvActionEntity cornerAction,
      JumpEntity feedback) {
    this.title = title;
    this.message = message;
    this.positiveAction = positiveAction;
    this.negativeAction = negativeAction;
    this.bottomAction = bottomAction;
    this.cornerAction = cornerAction;
    this.feedback = feedback;
  }
}
