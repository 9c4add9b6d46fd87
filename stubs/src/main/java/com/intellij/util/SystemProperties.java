// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public final class SystemProperties {
  public static String getUserHome() {
    return System.getProperty("user.home");
  }
}
