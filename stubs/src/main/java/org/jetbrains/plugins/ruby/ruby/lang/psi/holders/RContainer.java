// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.lang.psi.holders;

import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ControlFlowHolder;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;

public interface RContainer extends RPsiStructureElement, ControlFlowHolder {
  default FQN getFQN() {
    return null;
  }

  default FQN getFQNWithNesting() {
    return getFQN();
  }

  default List<RPsiStructureElement> getStructureElements() {
    return List.of();
  }

  default List<RPsiElement> getStatements() {
    return List.of();
  }
}
