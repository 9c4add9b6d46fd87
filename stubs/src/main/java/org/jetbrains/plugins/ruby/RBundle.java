// Stand-in for the Ruby plugin's message bundle: it has no message file here, so a message is its key.
package org.jetbrains.plugins.ruby;

public final class RBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
