// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.gem;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

public final class GemRunner {
  /** Running "gem environment" needs the interpreter: no output here. */
  public static String getRawEnvironment(Module module, Sdk sdk) {
    return null;
  }
}
