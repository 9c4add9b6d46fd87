/*
 * Answers the language level for any PSI element by handing the element straight to
 * RPsiElementBaseImpl, so both share one lookup.
 */
package org.jetbrains.plugins.ruby.ruby.lang.parser;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.impl.RPsiElementBaseImpl;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevelProvider;

public class RubyBackendLanguageLevelProvider implements LanguageLevelProvider {
  @Override
  @Nullable
  public LanguageLevel getLanguageLevelForElement(@NotNull PsiElement element) {
    // The result is passed through unchanged, including null.
    return RPsiElementBaseImpl.getLanguageLevel(element);
  }
}
