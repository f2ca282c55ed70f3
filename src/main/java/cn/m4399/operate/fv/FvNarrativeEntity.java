/*
 * Immutable content of an FVNarrativeDialog: a message and two actions, either of which may be
 * null to hide its button.
 */
package cn.m4399.operate.fv;

public class FvNarrativeEntity {
  public final String message;
  public final FvActionEntity firstAction;
  public final FvActionEntity secondAction;

  public FvNarrativeEntity(String message, FvActionEntity firstAction, FvActionEntity secondAction) {
    this.message = message;
    this.firstAction = firstAction;
    this.secondAction = secondAction;
  }
}
