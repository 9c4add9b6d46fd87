// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static String urlToPath(String url) {
    if (url == null) return "";
    int separator = url.indexOf("://");
    return separator < 0 ? url : url.substring(separator + 3);
  }
}
