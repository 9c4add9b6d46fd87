// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.util.io;

import java.nio.file.StandardCopyOption;

import java.nio.file.Path;

import java.nio.file.Files;

import java.io.IOException;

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

  public static String toSystemDependentName(String path) {
    return path.replace('/', File.separatorChar).replace('\\', File.separatorChar);
  }

  public static String getTempDirectory() {
    return System.getProperty("java.io.tmpdir");
  }

  public static File createTempDirectory(String prefix, String suffix) throws IOException {
    return Files.createTempDirectory(prefix).toFile();
  }

  public static void copyDir(File from, File to) throws IOException {
    Path source = from.toPath();
    try (var paths = Files.walk(source)) {
      for (Path path : (Iterable<Path>)paths::iterator) {
        Path target = to.toPath().resolve(source.relativize(path).toString());
        if (Files.isDirectory(path)) Files.createDirectories(target);
        else Files.copy(path, target, StandardCopyOption.REPLACE_EXISTING);
      }
    }
  }

  public static boolean delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) delete(child);
    }
    return file.delete() || !file.exists();
  }
}
