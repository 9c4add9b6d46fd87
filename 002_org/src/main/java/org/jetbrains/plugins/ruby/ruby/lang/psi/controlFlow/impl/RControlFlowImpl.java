/*
 * Wraps a fixed array of control-flow instructions and answers two queries over it: which
 * instruction belongs to a PSI element, and whether an instruction can be reached from the first
 * one. Both the element map and the reachability bit set are built on first use and then reused,
 * so the array must not change after construction.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.impl;

import com.intellij.codeInsight.controlflow.ControlFlowUtil;
import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.openapi.util.NotNullLazyValue;
import com.intellij.psi.PsiElement;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RControlFlow;

public class RControlFlowImpl implements RControlFlow {
  private final Instruction[] myInstructions;
  private final NotNullLazyValue<Map<PsiElement, Instruction>> myElementInstructionMap = NotNullLazyValue.atomicLazy(this::computeElementInstructionsMap);
  private final NotNullLazyValue<BitSet> myReachabilityProvider = NotNullLazyValue.atomicLazy(this::calculateReachable);

  RControlFlowImpl(Instruction @NotNull [] instructions) {
    myInstructions = instructions;
  }

  private @NotNull Map<PsiElement, Instruction> computeElementInstructionsMap() {
    Map<PsiElement, Instruction> result = new HashMap<>();
    for (Instruction i : myInstructions) {
      PsiElement element = i.getElement();
      if (element != null) {
        // When several instructions share one element, the later one in the array overwrites the
        // earlier, so lookups return the last.
        result.put(element, i);
      }
    }
    return result;
  }

  @Override
  public Instruction @NotNull [] getInstructions() {
    return myInstructions;
  }

  @Override
  public @Nullable Instruction getInstructionByElement(@NotNull PsiElement element) {
    return myElementInstructionMap.getValue().getOrDefault(element, null);
  }

  @Override
  public boolean isReachable(@NotNull Instruction instruction) {
    // An instruction's num() must equal its index in this array; the identity check rejects an
    // instruction from another flow that merely has the same number.
    if (instruction != myInstructions[instruction.num()]) {
      // Should be from the same RControlFlow
      throw new IllegalArgumentException("Instruction is not from RControlFlow");
    }
    return myReachabilityProvider.getValue().get(instruction.num());
  }

  private @NotNull BitSet calculateReachable() {
    BitSet reachable = new BitSet(myInstructions.length);
    // Walks successors starting from instruction 0 and sets the bit of each visited num(); bits of
    // instructions never visited stay clear.
    ControlFlowUtil.process(myInstructions, 0, instruction -> {
      reachable.set(instruction.num());
      return true;
    });
    return reachable;
  }
}
