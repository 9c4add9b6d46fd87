// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.controlflow;

import com.intellij.psi.PsiElement;
import java.util.Collection;

/** A node of a control-flow graph. */
public interface Instruction {
  PsiElement getElement();

  int num();

  Collection<Instruction> allSucc();

  Collection<Instruction> allPred();
}
