// Stand-in for the Slim language support: only the members this program calls.
package org.jetbrains.plugins.slim.ruby.psi;

import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;

/** Inserting a statement edits the Slim tree, which the stand-ins don't build: nothing is added. */
public final class SlimRubyUtil {
  public static PsiElement addRubyStatementBefore(PsiFile slimFile, RCompoundStatement parent, PsiElement element, PsiElement anchor) {
    return null;
  }

  public static PsiElement addRubyStatementAfter(PsiFile slimFile, RCompoundStatement parent, PsiElement element, PsiElement anchor) {
    return null;
  }
}
