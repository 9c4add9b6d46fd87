// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;

public interface FilePropertyKey<T> {
  T getPersistentValue(VirtualFile file);

  boolean setPersistentValue(VirtualFile file, T value);
}
