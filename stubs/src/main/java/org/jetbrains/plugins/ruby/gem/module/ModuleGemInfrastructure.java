// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.gem.module;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;

public final class ModuleGemInfrastructure {
  public static ModuleGemInfrastructure getInstance(Module module) {
    return new ModuleGemInfrastructure();
  }

  /** The Gemfile's requirements are read by the bundler model: none here. */
  public java.util.List<org.jetbrains.plugins.ruby.gem.GemDependency> getRequirements() {
    return java.util.List.of();
  }

  /** Missing gems are found by comparing the bundle with the SDK's gems: unknown here. */
  public Boolean hasMissingGems(Sdk sdk) {
    return null;
  }
}
