// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.impl;

import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.lang.ruby.rbs.util.Fqn;
import com.intellij.model.Pointer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import java.util.List;
import org.jetbrains.plugins.ruby.model.presentation.SymbolPresentation;

public class RbsClassSymbol implements RbsContainerSymbol {
  private final Fqn myFqn;

  public RbsClassSymbol(Fqn fqn) {
    myFqn = fqn;
  }

  /** Class declarations are found through the RBS stub index, which is not here: none. */
  public static List<RbsClassSymbol> find(Project project, SearchScope searchScope, Fqn fqn) {
    return List.of();
  }

  /** Superclasses are resolved through the RBS stub index, which is not here: none. */
  public RbsContainerSymbol getSuperclassSymbol(Project project, SearchScope searchScope) {
    return null;
  }

  @Override
  public Fqn getFqn() {
    return myFqn;
  }

  @Override
  public Pointer<RbsClassSymbol> createPointer() {
    return Pointer.hardPointer(this);
  }

  @Override
  public SymbolPresentation getPresentation() {
    return new SymbolPresentation(null, getName(), myFqn.join());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RbsClassSymbol symbol && myFqn.equals(symbol.myFqn);
  }

  @Override
  public int hashCode() {
    return myFqn.hashCode();
  }
}
