// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;

public final class RubyElementFactory {
  /** Parsing Ruby needs the Ruby parser, which is not here: no element. */
  public static RPsiElement createElementFromText(PsiElement context, String text) {
    return null;
  }
}
