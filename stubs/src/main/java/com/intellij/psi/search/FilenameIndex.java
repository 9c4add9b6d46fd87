// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.search;

import com.intellij.openapi.vfs.VirtualFile;
import java.util.function.Predicate;

public final class FilenameIndex {
  /** There is no file index here: no file is found, so the walk completes. */
  public static boolean processFilesByName(String name, boolean caseSensitively, GlobalSearchScope scope, Predicate<? super VirtualFile> processor) {
    return true;
  }
}
