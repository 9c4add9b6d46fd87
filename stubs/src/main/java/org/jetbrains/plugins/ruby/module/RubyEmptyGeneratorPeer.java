// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.module;

import com.intellij.platform.ProjectGeneratorPeer;
import org.jetbrains.plugins.ruby.wizard.RubyEmptyWizardSettings;
import org.jetbrains.plugins.ruby.wizard.RubyWizardSharedSettings;

/** The empty project's form; it hands back the settings with the shared SDK. */
public class RubyEmptyGeneratorPeer implements ProjectGeneratorPeer<RubyEmptyWizardSettings> {
  private final RubyWizardSharedSettings mySharedSettings;

  public RubyEmptyGeneratorPeer(RubyWizardSharedSettings sharedSettings) {
    mySharedSettings = sharedSettings;
  }

  @Override
  public RubyEmptyWizardSettings getSettings() {
    RubyEmptyWizardSettings settings = new RubyEmptyWizardSettings();
    settings.setSdk(mySharedSettings.getProjectSdk());
    return settings;
  }
}
