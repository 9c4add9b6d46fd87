// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.psi.PsiElement;

public interface LanguageLevelProvider {
  LanguageLevel getLanguageLevelForElement(PsiElement element);
}
