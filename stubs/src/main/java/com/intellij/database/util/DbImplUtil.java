// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util;

import com.intellij.database.vfs.DatabaseElementSourceVirtualFileImpl;
import com.intellij.openapi.vfs.VirtualFile;

public final class DbImplUtil {
  public static boolean isDatabaseVirtualFile(VirtualFile file) {
    return file instanceof DatabaseElementSourceVirtualFileImpl;
  }
}
