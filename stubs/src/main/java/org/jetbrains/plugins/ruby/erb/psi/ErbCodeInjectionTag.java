// Stand-in for the ERB template language's PSI: only the members this program calls.
package org.jetbrains.plugins.ruby.erb.psi;

import com.intellij.psi.PsiElement;

public interface ErbCodeInjectionTag extends PsiElement {
  PsiElement getTagOpenChild();

  PsiElement getTagCloseChild();
}
