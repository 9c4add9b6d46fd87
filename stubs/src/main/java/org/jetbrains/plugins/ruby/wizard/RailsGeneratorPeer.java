// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.wizard;

import com.intellij.platform.ProjectGeneratorPeer;
import org.jetbrains.plugins.ruby.rails.facet.ui.wizard.RailsWizardSettings;

/** The Rails wizard's form; it hands back the settings it collects. */
public class RailsGeneratorPeer implements ProjectGeneratorPeer<RailsWizardSettings> {
  private final RailsWizardSettings mySettings = new RailsWizardSettings();

  public RailsGeneratorPeer(RubyWizardSharedSettings sharedSettings, RailsWizardSettings.RailsProjectTypes projectType) {
  }

  @Override
  public RailsWizardSettings getSettings() {
    return mySettings;
  }
}
