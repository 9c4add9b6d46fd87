// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public final class PathUtil {
  public static String getFileName(String path) {
    String normalized = path.replace('\\', '/');
    return normalized.substring(normalized.lastIndexOf('/') + 1);
  }
}
