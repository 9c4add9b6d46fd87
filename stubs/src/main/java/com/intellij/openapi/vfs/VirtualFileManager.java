// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.nio.file.Path;

public class VirtualFileManager {
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();
  public static final com.intellij.util.messages.Topic<com.intellij.openapi.vfs.newvfs.BulkFileListener> VFS_CHANGES =
    new com.intellij.util.messages.Topic<>("VFS changes", com.intellij.openapi.vfs.newvfs.BulkFileListener.class);

  public static String constructUrl(String protocol, String path) {
    return protocol + "://" + path;
  }

  public static VirtualFileManager getInstance() {
    return INSTANCE;
  }

  /** There is no virtual file cache here, so nothing is stale. */
  public void asyncRefresh() {
  }

  public VirtualFile findFileByNioPath(Path path) {
    return LocalFileSystem.getInstance().findFileByPath(path.toString());
  }
}
