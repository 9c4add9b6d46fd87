// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.util.Condition;

import java.util.function.Supplier;

public interface RailsNodeDescriptor {
  Condition<AnAction> getPreselectNewActionCondition();

  boolean canDelete();

  SortInfo getSortInformation();

  /** There is one thread model here: the computation runs at once. */
  static <T> T runSafeReadActionOrCancel(Supplier<T> computation) {
    return computation.get();
  }
}
