// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

/** An element whose text holds another language. */
public interface PsiLanguageInjectionHost extends PsiElement {
  default boolean isValidHost() {
    return true;
  }
}
