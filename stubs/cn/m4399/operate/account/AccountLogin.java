/*
 * Stand-in for the sign-in service, which can't be had here. It shows no sign-in page and answers
 * from its input and the session alone.
 */
package cn.m4399.operate.account;

import android.app.Activity;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.LoginResult;
import cn.m4399.operate.User;
import cn.m4399.operate.UserSession;
import cn.m4399.operate.provider.UserModel;
import cn.m4399.operate.support.AlResult;

public class AccountLogin {
  /**
   * Fails when no one is signed in; else signs in the account of that type and answers both
   * callbacks.
   */
  public static void switchAccount(Activity activity, int accountType,
      AgaCallback<UserModel> callback, AgaCallback<Void> uiCallback) {
    if (!UserSession.isLogin()) {
      callback.onResult(new AlResult<UserModel>(false, "no account to switch from", null));
      return;
    }
    User user = new User(UserSession.user().uid + "-" + accountType, UserSession.user().adult);
    UserSession.update(true, user);
    callback.onResult(new AlResult<>(true, null, new UserModel(user)));
    uiCallback.onResult(new AlResult<Void>(true, null, null));
  }

  /**
   * Fails for a user without a uid; a minor's login asks for a logout.
   */
  static void login(User user, boolean refresh, boolean withUi, AgaCallback<LoginResult> callback) {
    if (user == null || user.uid.isEmpty()) {
      callback.onResult(new AlResult<LoginResult>(false, "not signed in", null));
      return;
    }
    callback.onResult(new AlResult<>(true, null, new LoginResult(user, !user.adult)));
  }
}
