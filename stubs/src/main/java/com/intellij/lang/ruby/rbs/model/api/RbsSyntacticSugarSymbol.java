// Stand-in for the RBS support of the Ruby plugin: only the members this program calls.
package com.intellij.lang.ruby.rbs.model.api;

import com.intellij.model.Symbol;
import com.intellij.openapi.project.Project;
import com.intellij.psi.search.SearchScope;
import java.util.List;

public interface RbsSyntacticSugarSymbol extends Symbol {
  List<? extends Symbol> getDynamicSymbols(Project project, SearchScope searchScope);
}
