// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.impl;

import com.intellij.lang.ruby.rbs.model.api.RbsContainerSymbol;
import com.intellij.lang.ruby.rbs.util.Fqn;
import com.intellij.model.Pointer;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import java.util.List;
import org.jetbrains.plugins.ruby.model.presentation.SymbolPresentation;

public class RbsModuleSymbol implements RbsContainerSymbol {
  private final Fqn myFqn;

  public RbsModuleSymbol(Fqn fqn) {
    myFqn = fqn;
  }

  /** Module declarations are found through the RBS stub index, which is not here: none. */
  public static List<RbsModuleSymbol> find(Project project, SearchScope searchScope, Fqn fqn) {
    return List.of();
  }

  @Override
  public Fqn getFqn() {
    return myFqn;
  }

  @Override
  public Pointer<RbsModuleSymbol> createPointer() {
    return Pointer.hardPointer(this);
  }

  @Override
  public SymbolPresentation getPresentation() {
    return new SymbolPresentation(null, getName(), myFqn.join());
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof RbsModuleSymbol symbol && myFqn.equals(symbol.myFqn);
  }

  @Override
  public int hashCode() {
    return myFqn.hashCode();
  }
}
