// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.util;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public final class PsiUtilBase {
  /** No parser is here: an editor's file has no PSI. */
  public static PsiFile getPsiFileInEditor(Editor editor, Project project) {
    return null;
  }
}
