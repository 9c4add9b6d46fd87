/*
 * Tests RControlFlowImpl over a hand-built graph of four instructions with one node that nothing
 * leads to. The flow maps elements back to their instructions and tells whether an instruction can
 * be reached from the start. Nodes are passed in the order of their numbers, and an instruction
 * object that is not part of the flow is rejected.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow.impl;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.intellij.codeInsight.controlflow.Instruction;
import com.intellij.psi.PsiElement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import org.junit.jupiter.api.Test;

class RControlFlowImplTest {
  /** A graph node numbered by its place, over an element (or none). */
  private static final class Node implements Instruction {
    final int num;
    final PsiElement element;
    final List<Instruction> succ = new ArrayList<>();
    final List<Instruction> pred = new ArrayList<>();

    Node(int num, PsiElement element) {
      this.num = num;
      this.element = element;
    }

    /**
     * Adds the edge in both directions, so allSucc and allPred stay in step for the flow's
     * traversal.
     */
    void to(Node next) {
      succ.add(next);
      next.pred.add(this);
    }

    @Override
    public PsiElement getElement() {
      return element;
    }

    @Override
    public int num() {
      return num;
    }

    @Override
    public Collection<Instruction> allSucc() {
      return succ;
    }

    @Override
    public Collection<Instruction> allPred() {
      return pred;
    }
  }

  @Test
  void lookupAndReachability() {
    PsiElement assignment = new PsiElement() {
    };
    PsiElement deadCode = new PsiElement() {
    };
    // 0 -> 1 -> 3 (exit); 2 follows nothing (code after a return)
    Node start = new Node(0, null);
    Node assign = new Node(1, assignment);
    Node dead = new Node(2, deadCode);
    Node exit = new Node(3, null);
    start.to(assign);
    assign.to(exit);
    dead.to(exit);
    // The array lists nodes in the order of their numbers, 0 to 3.
    RControlFlowImpl flow = new RControlFlowImpl(new Instruction[]{start, assign, dead, exit});

    assertSame(assign, flow.getInstructionByElement(assignment));
    assertSame(dead, flow.getInstructionByElement(deadCode));
    // An element with no instruction in the flow gives null.
    assertNull(flow.getInstructionByElement(new PsiElement() {
    }));
    assertTrue(flow.isReachable(assign));
    assertTrue(flow.isReachable(exit));
    // The dead node leads to the exit, but no path from the start reaches it, so it is
    // unreachable.
    assertFalse(flow.isReachable(dead));
    // Four instructions are far from the size limit.
    assertFalse(flow.isTooBig());
    // A new node with the same number and element is still not the flow's own instruction, so the
    // call throws IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> flow.isReachable(new Node(1, assignment)));
  }
}
