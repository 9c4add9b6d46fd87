// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public final class SystemInfoRt {
  private static final String OS_NAME = System.getProperty("os.name", "");
  public static final boolean isWindows = OS_NAME.startsWith("Windows");
  public static final boolean isUnix = !isWindows;
}
