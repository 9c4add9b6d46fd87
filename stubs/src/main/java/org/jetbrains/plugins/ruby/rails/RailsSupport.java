// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails;

import com.intellij.openapi.module.Module;

public final class RailsSupport {
  /** Loading needs a Rails application in the module: none here. */
  public static boolean isGeneratorsLoadingAvailable(Module module) {
    return false;
  }
}
