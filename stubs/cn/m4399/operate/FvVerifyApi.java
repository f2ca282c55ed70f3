/*
 * Stand-in for the face-verification service, which can't be had here. It answers from its input:
 * 184 when no user is signed in, 201 for a ticket used before, 200 for a ticket issued to the user
 * ("<uid>:..."), and 400 for any other.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

public class FvVerifyApi {
  private static final Set<String> USED_TICKETS = new HashSet<>();

  public static void verify(Activity activity, String gameKey, String uid, String ticket,
      FvVerifyCallback callback) {
    if (TextUtils.isEmpty(uid)) {
      callback.onResult(184, "not signed in", null);
    } else if (!USED_TICKETS.add(ticket)) {
      callback.onResult(201, "ticket used before", null);
    } else if (ticket.startsWith(uid + ":")) {
      callback.onResult(200, "verified", gameKey + ":" + uid);
    } else {
      callback.onResult(400, "ticket of another user", null);
    }
  }
}
