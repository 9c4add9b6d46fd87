// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.lang.Language;

public interface FileViewProvider {
  PsiElement findElementAt(int offset, Language language);
}
