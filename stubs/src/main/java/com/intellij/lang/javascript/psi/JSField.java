// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi;

import com.intellij.lang.javascript.psi.ecmal4.JSAttributeList;
import com.intellij.psi.PsiElement;

public interface JSField extends PsiElement {
  boolean hasModifier(JSAttributeList.ModifierType modifier);

  JSExpression getInitializer();
}
