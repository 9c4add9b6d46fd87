// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.index;

import com.intellij.openapi.fileTypes.FileType;

public interface IndexedFileTypeProvider {
  FileType[] getFileTypesToIndex();
}
