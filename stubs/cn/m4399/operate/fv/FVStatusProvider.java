/*
 * Stand-in for the game server's face-verification status, which can't be had here. It answers
 * with a dialog whose title is the key asked for, whose message names the type, and whose one
 * button ends the popup.
 */
package cn.m4399.operate.fv;

import android.content.DialogInterface;

import cn.m4399.operate.AgaCallback;
import cn.m4399.operate.support.AlResult;

public class FVStatusProvider {
  public enum Key { maintain, success, limit, fail }

  public enum Type {
    login(1), play(2);

    public final int type;

    Type(int type) {
      this.type = type;
    }
  }

  public static void query(DialogInterface dialog, String key, int type,
      AgaCallback<FvEntity> callback) {
    FvActionEntity close = new FvActionEntity("OK", "fv_exit_popup", null, null);
    callback.onResult(new AlResult<>(true, null,
        new FvEntity(key, "type " + type, close, null, null, null, null)));
  }
}
