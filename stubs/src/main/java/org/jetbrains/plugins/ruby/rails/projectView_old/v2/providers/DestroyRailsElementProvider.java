// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.providers;

import com.intellij.ide.DeleteProvider;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;

/** Deletes a Rails element with "rails destroy"; running it needs the host's run machinery, so nothing is run here. */
public class DestroyRailsElementProvider implements DeleteProvider {
  public DestroyRailsElementProvider(Module module, String scriptExecutablePath, String elementType, String elementName) {
  }

  @Override
  public void deleteElement(DataContext dataContext) {
  }

  @Override
  public boolean canDeleteElement(DataContext dataContext) {
    return false;
  }
}
