package cn.m4399.operate.account;

import cn.m4399.operate.LoginResult;
import cn.m4399.operate.User;
import cn.m4399.operate.UserSession;
import cn.m4399.operate.support.AlResult;

/**
 * Session and result checks.
 */
public class AccountUtils {
  public static void clearAccount() {
    // Stores a signed-out state with an empty user.
    UserSession.update(false, new User());
  }

  public static boolean isFailure(AlResult<?> result) {
    // A null result counts as a failure.
    return result == null || !result.success();
  }

  public static boolean needsLogout(AlResult<LoginResult> result) {
    // The result must be non-null, so call this after isFailure; a result with no data never needs
    // a logout.
    return result.data() != null && result.data().logout;
  }
}
