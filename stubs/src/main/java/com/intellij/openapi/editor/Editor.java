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

  /** The host's highlighter; without the host's lexers it has no tokens: each iterator is at its end. */
  default com.intellij.openapi.editor.highlighter.EditorHighlighter getHighlighter() {
    return startOffset -> new com.intellij.openapi.editor.highlighter.HighlighterIterator() {
      @Override
      public com.intellij.psi.tree.IElementType getTokenType() {
        return null;
      }

      @Override
      public int getStart() {
        return getDocument().getTextLength();
      }

      @Override
      public int getEnd() {
        return getDocument().getTextLength();
      }
    };
  }

  default boolean isViewer() {
    return false;
  }

  /** Selections are made in the host's editor: nothing is selected here. */
  default SelectionModel getSelectionModel() {
    return () -> false;
  }

  JComponent getComponent();

  default JComponent getContentComponent() {
    return getComponent();
  }

  default EditorKind getEditorKind() {
    return EditorKind.UNTYPED;
  }

  default boolean isDisposed() {
    return false;
  }

  /** Without folding or soft wraps a visual position is its logical one. */
  default LogicalPosition visualToLogicalPosition(VisualPosition pos) {
    return new LogicalPosition(pos.line, pos.column, pos.leansRight);
  }

  /** The layout is the host's: every point maps to the start here. */
  default LogicalPosition xyToLogicalPosition(java.awt.Point p) {
    return new LogicalPosition(0, 0);
  }
}
