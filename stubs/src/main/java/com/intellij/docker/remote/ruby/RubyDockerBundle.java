// Stand-in for the Ruby Docker support this code builds on: only the members this program calls.
package com.intellij.docker.remote.ruby;

public final class RubyDockerBundle {
  /** The message bundle is not shipped here: the key stands for its text. */
  public static String message(String key, Object... params) {
    return key;
  }
}
