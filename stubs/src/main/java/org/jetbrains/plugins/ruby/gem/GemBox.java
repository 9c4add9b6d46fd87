// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem;

import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;

public class GemBox {
  public GemBox(Sdk sdk, String rootUrl, boolean isUserGemBox) {
  }

  /** The gems bundled with the interpreter are read from the SDK by the host: none here. */
  public List<GemInfo> getDefaultGems() {
    return List.of();
  }
}
