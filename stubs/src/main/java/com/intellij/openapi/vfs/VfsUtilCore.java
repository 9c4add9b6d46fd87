// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static String loadText(VirtualFile file) throws java.io.IOException {
    return java.nio.file.Files.readString(file.toNioPath());
  }

  public static String urlToPath(String url) {
    if (url == null) return "";
    int separator = url.indexOf("://");
    return separator < 0 ? url : url.substring(separator + 3);
  }
}
