// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.console;

import com.intellij.psi.PsiElement;

/** No language console runs here. */
public final class RubyLanguageConsole {
  public static boolean isInLanguageConsole(PsiElement element) {
    return false;
  }

  public static PsiElement getLanguageConsoleContext(PsiElement element) {
    return null;
  }
}
