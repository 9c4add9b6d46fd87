// Stand-in for the terminal support's message bundle: it has no message file here, so a message is its key.
package org.jetbrains.plugins.ruby.terminal;

public final class RubyTerminalBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
