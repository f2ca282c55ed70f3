/*
 * The no-argument user has an empty uid and is not an adult; clearAccount stores this user.
 */
package cn.m4399.operate;

public class User {
  public final String uid;
  public final boolean adult;

  public User() {
    this("", false);
  }

  public User(String uid, boolean adult) {
    this.uid = uid;
    this.adult = adult;
  }
}
