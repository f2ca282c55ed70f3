/*
 * The result of a sign-in, which carries the user.
 */
package cn.m4399.operate;

public class LoginResult {
  public final User user;
  /** The account may not stay signed in. */
  public final boolean logout;

  public LoginResult(User user, boolean logout) {
    this.user = user;
    this.logout = logout;
  }
}
