// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

/** Message bundle; without the host's message tables a message is its key. */
public final class UIBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
