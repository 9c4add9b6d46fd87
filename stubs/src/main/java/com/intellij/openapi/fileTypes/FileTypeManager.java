// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileTypes;

import com.intellij.ide.plugins.HostLoader;

/** File types by name: the types registered in the plugin descriptor, matched by their default extension. */
public class FileTypeManager extends FileTypeRegistry {
  private static final FileTypeManager INSTANCE = new FileTypeManager();

  public static FileTypeManager getInstance() {
    return INSTANCE;
  }

  public FileType getFileTypeByFileName(CharSequence fileName) {
    String name = fileName.toString();
    HostLoader host = HostLoader.current();
    if (host != null) {
      for (Object type : host.getExtensions("com.intellij.fileType")) {
        if (type instanceof FileType fileType && fileType.getDefaultExtension() != null && name.endsWith("." + fileType.getDefaultExtension())) {
          return fileType;
        }
      }
    }
    return PlainTextFileType.INSTANCE;
  }
}
