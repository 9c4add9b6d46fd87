// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.io.File;
import java.util.Collection;
import java.util.Set;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  /** Finding a file needs the host's virtual file system: none here. */
  public VirtualFile refreshAndFindFileByPath(String path) {
    return null;
  }

  public VirtualFile findFileByPath(String path) {
    return null;
  }

  /** The host watches roots for changes; here nothing is watched, so no request is kept. */
  public Set<WatchRequest> replaceWatchedRoots(Collection<WatchRequest> watchRequests, Collection<String> recursiveRoots,
                                              Collection<String> flatRoots) {
    return Set.of();
  }

  public interface WatchRequest {
  }

  /** There is no virtual file cache here, so nothing is stale: the refresh is done at once. */
  public void refreshIoFiles(Collection<File> files, boolean async, boolean recursive, Runnable onFinish) {
    if (onFinish != null) onFinish.run();
  }
}
