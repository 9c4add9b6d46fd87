// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.javascript.psi.ecmal4;

import com.intellij.lang.javascript.psi.JSField;
import com.intellij.lang.javascript.psi.JSFunction;
import com.intellij.psi.PsiElement;

public interface JSClass extends PsiElement {
  JSFunction findFunctionByName(String name);

  JSFunction[] getFunctions();

  JSField findFieldByName(String name);
}
