/*
 * Immutable outcome of an operation: a success flag, a message and typed data, each stored as
 * given, nulls included.
 */
package cn.m4399.operate.support;

public class AlResult<T> {
  private final boolean success;
  private final String message;
  private final T data;

  public AlResult(boolean success, String message, T data) {
    this.success = success;
    this.message = message;
    this.data = data;
  }

  public boolean success() {
    return success;
  }

  public String message() {
    return message;
  }

  public T data() {
    return data;
  }
}
