/*
 * AgaDialog shows the title as its link text; params go with a game id.
 */
package cn.m4399.operate;

/**
 * A page to open: the game in the game box when gameId is not 0, else the url.
 */
public class JumpEntity {
  public final String title;
  public final String url;
  public final int gameId;
  public final String params;

  public JumpEntity(String title, String url, int gameId, String params) {
    this.title = title;
    this.url = url;
    this.gameId = gameId;
    this.params = params;
  }
}
