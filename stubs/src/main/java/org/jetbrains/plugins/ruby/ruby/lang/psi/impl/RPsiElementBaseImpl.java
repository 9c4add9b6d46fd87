// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RubyLanguageLevelPusher;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;

public abstract class RPsiElementBaseImpl {
  public static LanguageLevel getLanguageLevel(PsiElement element) {
    return RubyLanguageLevelPusher.getLanguageLevelByElement(element);
  }
}
