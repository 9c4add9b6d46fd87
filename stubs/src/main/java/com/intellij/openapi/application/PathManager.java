// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import java.io.File;

public final class PathManager {
  public static String getAbsolutePath(String path) {
    return new File(path).getAbsolutePath();
  }

  /** The IDE's home, as the host is given it. */
  public static String getHomePath() {
    return System.getProperty("idea.home.path");
  }
}
