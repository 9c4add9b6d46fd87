// Stand-in for the thin client's message bundle: a message is its key.
package com.jetbrains.thinclient;

public final class PlatformFrontendSplitBundle {
  public static String message(String key, Object... params) {
    return key;
  }
}
