// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.inline.completion;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.psi.PsiFile;

public interface InlineCompletionRequest extends UserDataHolder {
  Editor getEditor();

  PsiFile getFile();

  int getEndOffset();
}
