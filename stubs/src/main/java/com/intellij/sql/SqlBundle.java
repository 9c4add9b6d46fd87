// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql;

/** Message bundle; without the host's message tables a message is its key. */
public final class SqlBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
