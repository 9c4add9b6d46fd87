// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

public abstract class VirtualFile {
  public abstract String getName();

  public abstract String getPath();
}
