/*
 * Supplies the Ruby language level for any PSI element, giving every element the newest level the
 * library knows.
 */
package com.intellij.ruby.frontend.ruby.lang.parser;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevelProvider;

public class RubyFrontendLanguageLevelProvider implements LanguageLevelProvider {
   @Override
   public @Nullable LanguageLevel getLanguageLevelForElement(@NotNull PsiElement element) {
      // The element is never read, so no file, module or SDK setting changes the level returned
      // here.
      return LanguageLevel.latest();
   }
}
