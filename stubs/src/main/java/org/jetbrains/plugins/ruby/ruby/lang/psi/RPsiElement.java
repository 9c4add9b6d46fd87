// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

public interface RPsiElement extends PsiElement {
  default RContainer getParentContainer() {
    return null;
  }

  default LanguageLevel getLanguageLevel() {
    return null;
  }
}
