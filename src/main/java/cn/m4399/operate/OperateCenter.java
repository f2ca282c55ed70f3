/*
 * A single instance, created eagerly; logout resets the session to an empty, signed-out user.
 */
package cn.m4399.operate;

import cn.m4399.operate.account.AccountUtils;

public class OperateCenter {
  private static final OperateCenter INSTANCE = new OperateCenter();

  public static OperateCenter getInstance() {
    return INSTANCE;
  }

  public void logout() {
    AccountUtils.clearAccount();
  }
}
