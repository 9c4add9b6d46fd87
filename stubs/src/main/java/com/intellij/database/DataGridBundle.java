// Stand-in for the database host: only the members this program calls.
package com.intellij.database;

/** Message bundle; without the host's message tables a message is its key. */
public final class DataGridBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
