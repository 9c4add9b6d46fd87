// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util;

public final class SystemInfo {
  public static final String OS_VERSION = System.getProperty("os.version", "");
  public static final String OS_ARCH = System.getProperty("os.arch", "");
  public static final String JAVA_RUNTIME_VERSION = System.getProperty("java.runtime.version", "");
  public static final boolean isWindows = System.getProperty("os.name", "").startsWith("Windows");
}
