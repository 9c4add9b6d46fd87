// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.model.navigation;

import com.intellij.model.Symbol;
import com.intellij.openapi.project.Project;
import java.util.Collection;

public interface NavigatableSymbol extends Symbol {
  Collection<? extends NavigationTarget> getNavigationTargets(Project project);
}
