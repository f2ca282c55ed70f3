/*
 * Immutable holder that wraps a single User reference.
 */
package cn.m4399.operate.provider;

import cn.m4399.operate.User;

public class UserModel {
  public final User user;

  public UserModel(User user) {
    this.user = user;
  }
}
