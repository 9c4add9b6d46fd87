// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.ruby.rbs.frontback;

public final class RbsBundle {
  /** The message bundle is not shipped here: the key stands for its text. */
  public static String message(String key, Object... params) {
    return key;
  }
}
