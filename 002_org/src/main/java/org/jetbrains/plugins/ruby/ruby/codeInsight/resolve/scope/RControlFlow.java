/*
 * Extends the platform control flow with a lookup from a PSI element to its instruction and a
 * reachability test for any instruction.
 */
package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

import com.intellij.codeInsight.controlflow.ControlFlow;
import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Control flow with lookup of instructions by element and reachability checks.
 */
public interface RControlFlow extends ControlFlow {
  @Nullable Instruction getInstructionByElement(@NotNull PsiElement element);

  boolean isReachable(@NotNull Instruction instruction);

  /**
   * Returns false unless an implementation overrides it.
   */
  default boolean isTooBig() {
    return false;
  }
}
