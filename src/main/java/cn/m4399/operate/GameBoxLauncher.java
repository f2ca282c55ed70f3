/*
 * Builds an intent for the game box's router action, restricted to its package, and adds route
 * extras step by step.
 */
package cn.m4399.operate;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

/**
 * Opens the game-box app through its router action.
 */
public class GameBoxLauncher {
  public static final String PACKAGE = "com.m4399.gamecenter";

  /**
   * One intent per launcher, so extras add up: calling toHome and then toGame leaves route set to
   * "game".
   */
  private final Intent intent = new Intent(PACKAGE + ".action.ROUTER").setPackage(PACKAGE);
  /**
   * This is a string resource id. It stays 0 unless source is called, and getString(0) in launch
   * then throws Resources.NotFoundException.
   */
  private int source;

  public GameBoxLauncher source(int stringId) {
    source = stringId;
    return this;
  }

  public GameBoxLauncher toHome() {
    intent.putExtra("route", "home");
    return this;
  }

  public GameBoxLauncher toGame(int gameId, String params, String extraKey) {
    // The params go under the key the caller names, not under a fixed key.
    intent.putExtra("route", "game").putExtra("game_id", gameId).putExtra(extraKey, params);
    return this;
  }

  public void launch(Activity activity) {
    intent.putExtra("source", activity.getString(source));
    try {
      activity.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      AgaLogger.warn("the game box is not installed");
    }
  }
}
