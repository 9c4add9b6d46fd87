// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.vfs;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

public final class VirtualFileUtil {
  public static String readText(VirtualFile file) throws IOException {
    return Files.readString(Path.of(file.getPath()), file.getCharset());
  }
}
