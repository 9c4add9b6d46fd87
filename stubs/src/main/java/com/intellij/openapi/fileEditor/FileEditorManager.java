// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileEditor;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Open editors; none is open here. */
public class FileEditorManager {
  private static final FileEditorManager INSTANCE = new FileEditorManager();

  public static FileEditorManager getInstance(Project project) {
    return INSTANCE;
  }

  public FileEditor getSelectedEditor(VirtualFile file) {
    return null;
  }
}
