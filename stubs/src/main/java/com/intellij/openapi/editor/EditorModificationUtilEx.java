// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.editor;

public final class EditorModificationUtilEx {
  public static void insertStringAtCaret(Editor editor, String text) {
    editor.getDocument().insertString(editor.getCaretModel().getOffset(), text);
  }
}
