// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby;

public final class RBundle {
  /** The message bundle is not shipped here: the key stands for its text. */
  public static String message(String key, Object... params) {
    return key;
  }

  public static java.util.function.Supplier<String> messagePointer(String key, Object... params) {
    return () -> message(key, params);
  }
}
