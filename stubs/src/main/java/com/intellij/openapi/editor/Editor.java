// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor;

import com.intellij.openapi.util.UserDataHolder;
import javax.swing.JComponent;

public interface Editor extends UserDataHolder {
  Document getDocument();

  default com.intellij.openapi.vfs.VirtualFile getVirtualFile() {
    return com.intellij.openapi.fileEditor.FileDocumentManager.getInstance().getFile(getDocument());
  }

  CaretModel getCaretModel();

  /** The host's highlighter; without the host's lexers it has no tokens. */
  default com.intellij.openapi.editor.highlighter.EditorHighlighter getHighlighter() {
    return null;
  }

  default boolean isViewer() {
    return false;
  }

  /** Selections are made in the host's editor: nothing is selected here. */
  default SelectionModel getSelectionModel() {
    return () -> false;
  }

  JComponent getComponent();
}
