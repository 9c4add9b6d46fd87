// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;

public final class ModuleManager {
  private static final Module[] NO_MODULES = new Module[0];

  public static ModuleManager getInstance(Project project) {
    return new ModuleManager();
  }

  /** The project model is not here: a project has no modules. */
  public Module[] getModules() {
    return NO_MODULES;
  }
}
