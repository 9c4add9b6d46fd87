// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

public class VfsUtilCore {
  public static boolean isUnderFiles(VirtualFile file, java.util.Collection<? extends VirtualFile> roots) {
    for (VirtualFile root : roots) {
      String rootPath = root.getPath();
      if (file.getPath().equals(rootPath) || file.getPath().startsWith(rootPath.endsWith("/") ? rootPath : rootPath + "/")) return true;
    }
    return false;
  }

  /**
   * Always decodes UTF-8 here; the platform uses the file's charset.
   */
  public static String loadText(VirtualFile file) throws java.io.IOException {
    return java.nio.file.Files.readString(file.toNioPath());
  }

  public static String urlToPath(String url) {
    if (url == null) return "";
    int separator = url.indexOf("://");
    return separator < 0 ? url : url.substring(separator + 3);
  }
}
