// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInspection;

import com.intellij.lang.annotation.HighlightSeverity;
import com.intellij.openapi.util.TextRange;
import com.intellij.psi.PsiFile;

public class LocalInspectionToolSession extends com.intellij.openapi.util.UserDataHolderBase {
  public LocalInspectionToolSession(PsiFile file, TextRange priorityRange, TextRange restrictRange, HighlightSeverity minimumSeverity) {
  }
}
