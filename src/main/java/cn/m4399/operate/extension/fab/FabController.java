/*
 * Each source hides the floating button on its own: repeated hides by one source count once, and a
 * single show from that source clears it.
 */
package cn.m4399.operate.extension.fab;

import java.util.EnumSet;

/**
 * The floating button shows while no source hides it.
 */
public class FabController {
  public enum ShowSource { FV }

  private final EnumSet<ShowSource> hiddenBy = EnumSet.noneOf(ShowSource.class);

  public synchronized void hide(ShowSource source) {
    hiddenBy.add(source);
  }

  public synchronized void show(ShowSource source) {
    hiddenBy.remove(source);
  }

  public synchronized boolean isShowing() {
    return hiddenBy.isEmpty();
  }
}
