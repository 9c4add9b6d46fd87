// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.fileEditor.impl;

public final class EditorHistoryManager {
  /** Marks files kept in the editor history. */
  public interface IncludeInEditorHistoryFile {
  }
}
