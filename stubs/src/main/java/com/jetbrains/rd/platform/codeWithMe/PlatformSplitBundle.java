// Stand-in for the remote-development platform's message bundle: a message is its key.
package com.jetbrains.rd.platform.codeWithMe;

public final class PlatformSplitBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
