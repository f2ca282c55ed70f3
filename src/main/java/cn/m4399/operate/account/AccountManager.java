/*
 * Wraps AccountLogin.login and keeps a flag that records whether a dialog is showing. Both
 * onLoginRefreshed and onExit clear the flag.
 */
package cn.m4399.operate.account;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.LoginResult;
import cn.m4399.operate.User;

/**
 * Signs the user in through the sign-in service and knows whether an anti-addiction dialog is
 * showing, which ends with a refreshed login or an exit.
 */
public class AccountManager {
  /**
   * This flag is read and written only under this object's lock, through the synchronized
   * accessors.
   */
  private boolean dialogShowing;

  public synchronized void setDialogShowing(boolean showing) {
    dialogShowing = showing;
  }

  public synchronized boolean isDialogShowing() {
    return dialogShowing;
  }

  /**
   * refresh asks the service for the user's current state; withUi lets it show its sign-in page.
   */
  public void login(User user, boolean refresh, boolean withUi, AgaCallback<LoginResult> callback) {
    // This is not synchronized, and it changes no flag; the callback decides what follows.
    AccountLogin.login(user, refresh, withUi, callback);
  }

  /**
   * Whichever way the dialog ends, by a refreshed login or by an exit, the flag goes back to
   * false.
   */
  public void onLoginRefreshed() {
    setDialogShowing(false);
  }

  public void onExit() {
    setDialogShowing(false);
  }
}
