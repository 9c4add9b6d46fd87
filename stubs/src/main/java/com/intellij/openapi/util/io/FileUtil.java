// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.io;

import java.io.File;

public final class FileUtil {
  /** The name with characters that files can't carry replaced by '_'. */
  public static String sanitizeFileName(String name) {
    return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1f]", "_");
  }

  public static boolean createParentDirs(File file) {
    File parent = file.getParentFile();
    return parent == null || parent.isDirectory() || parent.mkdirs();
  }
}
