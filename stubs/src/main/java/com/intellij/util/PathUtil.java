// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public final class PathUtil {
  /** The path up to its last '/', or "" if it has none. */
  public static String getParentPath(String path) {
    int index = path.lastIndexOf('/');
    return index < 0 ? "" : path.substring(0, index);
  }

  public static String getFileName(String path) {
    String normalized = path.replace('\\', '/');
    return normalized.substring(normalized.lastIndexOf('/') + 1);
  }
}
