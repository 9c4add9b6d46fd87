// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.TypeSet;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RContainer;

/** Containers by qualified name come from the symbol index, which is not here: none is found. */
public final class RubyFQNUtil {
  public static List<RContainer> findContainersByFQN(Project project, TypeSet types, FQN fqn, PsiElement context) {
    return List.of();
  }
}
