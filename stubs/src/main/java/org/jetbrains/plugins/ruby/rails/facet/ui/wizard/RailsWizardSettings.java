// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.ui.wizard;

import com.intellij.openapi.projectRoots.Sdk;

/** What the Rails wizard collects; it keeps what is set on it. */
public class RailsWizardSettings {
  private Sdk myProjectSdk;
  private String myRailsVersion;
  private String myAdditionalRailsOptions = "";

  public Sdk getProjectSdk() {
    return myProjectSdk;
  }

  public void setProjectSdk(Sdk projectSdk) {
    myProjectSdk = projectSdk;
  }

  public String getRailsVersion() {
    return myRailsVersion;
  }

  public void setRailsVersion(String railsVersion) {
    myRailsVersion = railsVersion;
  }

  public String getAdditionalRailsOptions() {
    return myAdditionalRailsOptions;
  }

  public void setAdditionalRailsOptions(String additionalRailsOptions) {
    myAdditionalRailsOptions = additionalRailsOptions;
  }

  public enum RailsProjectTypes {
    RubyOnRails
  }
}
