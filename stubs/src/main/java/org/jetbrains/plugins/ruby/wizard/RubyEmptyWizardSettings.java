// Stand-in for the Ruby plug-in's wizard UI helpers: only the members this program calls.
package org.jetbrains.plugins.ruby.wizard;

import com.intellij.openapi.projectRoots.Sdk;

/** What the empty-project wizard collects: the SDK set on it. */
public class RubyEmptyWizardSettings {
  private Sdk mySdk;

  public Sdk getSdk() {
    return mySdk;
  }

  public void setSdk(Sdk sdk) {
    mySdk = sdk;
  }
}
