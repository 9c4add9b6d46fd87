// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileChooser;

import com.intellij.openapi.project.Project;

/** File dialogs; none is shown here, so a save dialog chooses nothing. */
public class FileChooserFactory {
  private static final FileChooserFactory INSTANCE = new FileChooserFactory();

  public static FileChooserFactory getInstance() {
    return INSTANCE;
  }

  public FileSaverDialog createSaveFileDialog(FileSaverDescriptor descriptor, Project project) {
    return (baseDir, fileName) -> null;
  }
}
