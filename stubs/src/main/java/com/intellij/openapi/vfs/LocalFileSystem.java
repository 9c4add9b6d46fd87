// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.io.File;
import java.util.Collection;

public class LocalFileSystem {
  private static final LocalFileSystem INSTANCE = new LocalFileSystem();

  public static LocalFileSystem getInstance() {
    return INSTANCE;
  }

  /** There is no virtual file cache here, so nothing is stale: the refresh is done at once. */
  public void refreshIoFiles(Collection<File> files, boolean async, boolean recursive, Runnable onFinish) {
    if (onFinish != null) onFinish.run();
  }
}
