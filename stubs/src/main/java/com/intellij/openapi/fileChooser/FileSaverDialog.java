// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.vfs.VirtualFileWrapper;
import java.nio.file.Path;

public interface FileSaverDialog {
  VirtualFileWrapper save(Path baseDir, String fileName);
}
