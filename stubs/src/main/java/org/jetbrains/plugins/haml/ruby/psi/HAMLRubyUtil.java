// Stand-in for the HAML language support: only the members this program calls.
package org.jetbrains.plugins.haml.ruby.psi;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;

/** Inserting a statement edits the HAML tree, which the stand-ins don't build: the element is handed back as added. */
public final class HAMLRubyUtil {
  public static PsiElement addRubyStatement(RCompoundStatement parent, PsiElement element, PsiElement anchor, boolean before) {
    return element;
  }
}
