/*
 * A process-wide singleton for shared state. The account manager and the floating-button
 * controller exist from class load, while the activity and config stay null until init stores
 * them. The current user is not kept here; each call reads it from UserSession, so both init and
 * any later session update change what currentUser returns.
 */
package cn.m4399.operate.provider;

import android.app.Activity;

import cn.m4399.operate.User;
import cn.m4399.operate.UserSession;
import cn.m4399.operate.account.AccountManager;
import cn.m4399.operate.extension.fab.FabController;

/**
 * Hands out the activity, the config, the current user, the account manager and the FAB.
 */
public class OperateProvider {
  private static final OperateProvider INSTANCE = new OperateProvider();

  private final AccountManager accountManager = new AccountManager();
  private final FabController fab = new FabController();
  private Activity activity;
  private Config config;

  public static OperateProvider getInstance() {
    return INSTANCE;
  }

  /**
   * The one way to set what this provider hands out; the user starts the session.
   */
  public void init(Activity activity, Config config, User user) {
    // Calling init again replaces the activity and config and restarts the session with the new
    // user, which the tests rely on between cases.
    this.activity = activity;
    this.config = config;
    UserSession.update(true, user);
  }

  public Activity getActivity() {
    return activity;
  }

  public Config config() {
    return config;
  }

  public User currentUser() {
    return UserSession.user();
  }

  public AccountManager accountManager() {
    return accountManager;
  }

  public FabController fab() {
    return fab;
  }

  public static class Config {
    public final String gameKey;
    /** The page where a user completes the identity information (the wssfxx action). */
    public final String identityUrl;

    public Config(String gameKey, String identityUrl) {
      this.gameKey = gameKey;
      this.identityUrl = identityUrl;
    }
  }
}
