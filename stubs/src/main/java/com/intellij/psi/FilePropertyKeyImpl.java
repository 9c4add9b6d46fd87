// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.newvfs.FileAttribute;
import java.util.Map;
import java.util.WeakHashMap;

/** A file property kept in memory per file (the host persists it in file attributes). */
public final class FilePropertyKeyImpl<T> implements FilePropertyKey<T> {
  private final Map<VirtualFile, T> myValues = new WeakHashMap<>();

  private FilePropertyKeyImpl() {
  }

  public static FilePropertyKey<String> createPersistentStringKey(String name, FileAttribute attribute) {
    return new FilePropertyKeyImpl<>();
  }

  @Override
  public synchronized T getPersistentValue(VirtualFile file) {
    return myValues.get(file);
  }

  @Override
  public synchronized boolean setPersistentValue(VirtualFile file, T value) {
    return !java.util.Objects.equals(myValues.put(file, value), value);
  }
}
