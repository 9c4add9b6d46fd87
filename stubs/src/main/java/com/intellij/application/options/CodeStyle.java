// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.application.options;

import com.intellij.psi.PsiFile;
import com.intellij.psi.codeStyle.CodeStyleSettings;

public final class CodeStyle {
  public static com.intellij.psi.codeStyle.CommonCodeStyleSettings.IndentOptions getIndentOptions(PsiFile file) {
    return getSettings(file).getIndentOptions();
  }

  public static CodeStyleSettings getSettings(PsiFile file) {
    return new CodeStyleSettings();
  }
}
