// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management.rbenv.gemsets;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

import java.util.List;

public final class RbenvGemsetManager {
  /** Gemsets are read from rbenv's files; without them the SDK stands alone. */
  public static List<Sdk> getCurrentGemsetSdks(Sdk sdk, Module module) {
    return List.of(sdk);
  }
}
