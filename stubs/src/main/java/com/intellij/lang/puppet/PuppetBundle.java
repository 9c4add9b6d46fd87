// Stand-in for the Puppet support the Ruby plug-in shares: only the members this program calls.
package com.intellij.lang.puppet;

public final class PuppetBundle {
  /** The message bundle is not shipped here: the key stands for its text. */
  public static String message(String key, Object... params) {
    return key;
  }
}
