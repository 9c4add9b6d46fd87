// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class VfsUtil {
  /** There is no virtual file system here: no directory has a virtual file. */
  public static VirtualFile createDirectoryIfMissing(String directoryPath) throws IOException {
    return null;
  }

  public static void saveText(VirtualFile file, String text) throws IOException {
    Files.writeString(file.toNioPath(), text);
  }

  public static void createDirectories(String path) throws IOException {
    Files.createDirectories(Path.of(path));
  }

  /** There is no virtual file system here: there is nothing to refresh. */
  public static void markDirtyAndRefresh(boolean async, boolean recursive, boolean reloadChildren, VirtualFile... files) {
  }

  /** There is no virtual file system here: no path has a virtual file. */
  public static VirtualFile findFile(Path path, boolean refreshIfNeeded) {
    return null;
  }
}
