// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.types.impl;

import com.intellij.psi.PsiElement;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol;
import org.jetbrains.plugins.ruby.ruby.codeInsight.types.RType;

public interface RModuleType extends RType {
  boolean isWithoutGenericType();

  RType getOriginalType();

  Symbol getClassOrModuleSymbol(PsiElement invocationPoint);
}
