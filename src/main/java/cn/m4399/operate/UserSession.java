/*
 * Holds static state shared by the whole process.
 */
package cn.m4399.operate;

/**
 * The signed-in user; after a logout it is an empty user.
 */
public class UserSession {
  /**
   * It starts signed out, with an empty user. update sets both fields under the class lock, so
   * readers never see one field changed without the other.
   */
  private static boolean login;
  private static User user = new User();

  public static synchronized void update(boolean login, User user) {
    UserSession.login = login;
    UserSession.user = user;
  }

  public static synchronized boolean isLogin() {
    return login;
  }

  public static synchronized User user() {
    return user;
  }
}
