// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public final class PlatformUtils {
  /** Whether the running product is the database one; it is not. */
  public static boolean isDataGrip() {
    return false;
  }

  public static boolean isRubyMine() {
    return false;
  }
}
