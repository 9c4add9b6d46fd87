// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.associations;

import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RCall;

import java.util.List;

public final class AssociationsUtil {
  /** The model is resolved through the Rails model, which is not here. */
  public static RClass resolveToModel(RCall association) {
    return null;
  }

  public static FQN classify(Module module, String name) {
    return FQN.Builder.create(List.of(name), true);
  }
}
