/*
 * Receives the AlResult of one asynchronous step, typed by what that step produces.
 */
package cn.m4399.operate;

import cn.m4399.operate.support.AlResult;

public interface AgaCallback<T> {
  void onResult(AlResult<T> result);
}
