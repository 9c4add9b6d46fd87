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

  public static String join(String... parts) {
    return String.join(File.separator, parts);
  }

  public static String toSystemIndependentName(String path) {
    return path.replace('\\', '/');
  }

  public static String expandUserHome(String path) {
    return path.startsWith("~") ? System.getProperty("user.home") + path.substring(1) : path;
  }

  /** The first of prefix, prefix1, prefix2, ... (each with the extension) that names no file in the directory. */
  public static File findSequentNonexistentFile(File parent, String prefix, String extension) {
    String suffix = extension.isEmpty() ? "" : "." + extension;
    File file = new File(parent, prefix + suffix);
    for (int i = 1; file.exists(); i++) {
      file = new File(parent, prefix + i + suffix);
    }
    return file;
  }
}
