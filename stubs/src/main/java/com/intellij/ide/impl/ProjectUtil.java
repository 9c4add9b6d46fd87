// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl;

public final class ProjectUtil {
  /** The directory new projects go to: the user's home here. */
  public static String getBaseDir() {
    return System.getProperty("user.home");
  }
}
