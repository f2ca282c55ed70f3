/*
 * Receives the result of an FV check: a status, a message and a license.
 */
package cn.m4399.operate;

public interface FvVerifyCallback {
  void onResult(int status, String msg, String license);
}
