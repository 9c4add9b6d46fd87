// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.codeInsight.controlflow;

import java.util.ArrayDeque;
import java.util.BitSet;
import java.util.Deque;
import java.util.function.Predicate;

public final class ControlFlowUtil {
  /** Visits each instruction reachable from {@code start} once, following successors, until the processor says stop. */
  public static boolean process(Instruction[] instructions, int start, Predicate<? super Instruction> processor) {
    BitSet visited = new BitSet(instructions.length);
    Deque<Instruction> queue = new ArrayDeque<>();
    queue.add(instructions[start]);
    visited.set(start);
    while (!queue.isEmpty()) {
      Instruction instruction = queue.poll();
      if (!processor.test(instruction)) return false;
      for (Instruction next : instruction.allSucc()) {
        if (!visited.get(next.num())) {
          visited.set(next.num());
          queue.add(next);
        }
      }
    }
    return true;
  }
}
