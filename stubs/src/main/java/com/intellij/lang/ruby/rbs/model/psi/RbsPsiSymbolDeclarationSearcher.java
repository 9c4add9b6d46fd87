// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.psi;

import com.intellij.model.Symbol;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import java.util.Collection;
import java.util.List;
import org.jetbrains.plugins.ruby.model.psi.NavigatablePsiSymbolDeclaration;

public final class RbsPsiSymbolDeclarationSearcher {
  /** Declarations are found through the RBS stub index, which is not here: none. */
  public static Collection<NavigatablePsiSymbolDeclaration> getDeclarations(Project project, SearchScope scope, Symbol symbol) {
    return List.of();
  }
}
