// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source;

import com.intellij.psi.PsiFile;

public interface DummyHolder extends PsiFile {
}
