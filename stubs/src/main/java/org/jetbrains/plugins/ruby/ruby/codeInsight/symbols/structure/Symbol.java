// Stand-in for the Ruby language support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import java.util.Collection;
import java.util.List;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type;
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

public interface Symbol {
  String getName();

  Type getType();

  FQN getFQNWithNesting();

  Project getProject();

  default boolean isSynthetic() {
    return false;
  }

  default PsiElement getPsiElement() {
    return null;
  }

  default Collection<? extends PsiElement> getAllDeclarations(PsiElement invocationPoint) {
    return List.of();
  }

  default Symbol getParentSymbol() {
    return null;
  }

  default Collection<? extends Symbol> getMembers() {
    return List.of();
  }

  interface Filter {
    Filter ACCEPT_ALL = symbol -> true;

    boolean accept(Symbol symbol);
  }
}
