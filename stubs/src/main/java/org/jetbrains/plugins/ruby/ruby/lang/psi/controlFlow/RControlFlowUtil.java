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

  /** Exit points are found by the Ruby control-flow analysis, which is not here: none. */
  public static List<Instruction> findExitInstructions(RControlFlow flow) {
    return List.of();
  }
}
