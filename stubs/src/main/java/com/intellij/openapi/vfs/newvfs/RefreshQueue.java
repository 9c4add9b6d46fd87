// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs.newvfs;

import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public class RefreshQueue {
  private static final RefreshQueue INSTANCE = new RefreshQueue();

  public static RefreshQueue getInstance() {
    return INSTANCE;
  }

  /** There is no virtual file cache here, so nothing is stale: the refresh is done at once. */
  public void refresh(boolean async, boolean recursive, Runnable finishRunnable, List<? extends VirtualFile> files) {
    if (finishRunnable != null) finishRunnable.run();
  }
}
