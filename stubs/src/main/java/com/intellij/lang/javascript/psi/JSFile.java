// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

import com.intellij.psi.PsiFile;

public interface JSFile extends PsiFile {
}
