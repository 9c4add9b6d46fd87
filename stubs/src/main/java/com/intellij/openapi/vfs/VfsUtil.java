// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class VfsUtil {
  /** Creates the local directory if it is not there and answers it. */
  public static VirtualFile createDirectoryIfMissing(String directoryPath) throws IOException {
    return LocalFileSystem.getInstance().findFileByPath(Files.createDirectories(Path.of(directoryPath)).toString());
  }

  public static void saveText(VirtualFile file, String text) throws IOException {
    Files.writeString(file.toNioPath(), text);
  }

  public static void createDirectories(String path) throws IOException {
    Files.createDirectories(Path.of(path));
  }

  /** There is no virtual file cache here: there is nothing to refresh. */
  public static void markDirtyAndRefresh(boolean async, boolean recursive, boolean reloadChildren, VirtualFile... files) {
  }

  /** The local file at the path, or null when there is none. */
  public static VirtualFile findFile(Path path, boolean refreshIfNeeded) {
    return LocalFileSystem.getInstance().findFileByPath(path.toString());
  }
}
