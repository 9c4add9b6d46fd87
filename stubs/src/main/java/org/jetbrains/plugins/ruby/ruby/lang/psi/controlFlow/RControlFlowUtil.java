// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlFlow;

import com.intellij.codeInsight.controlflow.Instruction;
import java.util.Collection;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.RControlFlow;

public final class RControlFlowUtil {
  public static Collection<Instruction> collectPredecessorsWithoutCompoundAndBlockStatements(Instruction[] instructions, Instruction instruction) {
    return instruction.allPred();
  }

  public static List<Instruction> findExitInstructions(RControlFlow flow) {
    if (flow == null || flow.getInstructions().length == 0) return List.of();
    Instruction[] instructions = flow.getInstructions();
    return List.copyOf(instructions[instructions.length - 1].allPred());
  }
}
