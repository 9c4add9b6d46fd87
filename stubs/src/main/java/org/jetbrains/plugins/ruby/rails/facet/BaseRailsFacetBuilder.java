// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.roots.ModifiableRootModel;
import org.jetbrains.plugins.ruby.rails.facet.ui.wizard.RailsWizardSettings;
import org.jetbrains.plugins.ruby.rails.facet.versions.BaseRailsFacet;

public final class BaseRailsFacetBuilder {
  /** Generating the application runs "rails new" through the host's run machinery: nothing is run here. */
  public static void setupGreenhornFacet(Module module, BaseRailsFacet facet, ModifiableRootModel model, RailsWizardSettings settings) {
  }
}
