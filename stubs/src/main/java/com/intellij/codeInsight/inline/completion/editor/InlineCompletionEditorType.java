// Stand-in for the IDE platform: the kind of editor inline completion runs in, kept in the editor's user data.
package com.intellij.codeInsight.inline.completion.editor;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.Key;

public enum InlineCompletionEditorType {
  COMMIT_MESSAGES;

  public static final Key<InlineCompletionEditorType> KEY = Key.create("inline.completion.editor.type");

  public static InlineCompletionEditorType get(Editor editor) {
    return editor.getUserData(KEY);
  }
}
