// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.project.Project;

public final class ModuleManager {
  private static final Module[] NO_MODULES = new Module[0];
  private final Project myProject;

  private ModuleManager(Project project) {
    myProject = project;
  }

  public static ModuleManager getInstance(Project project) {
    return new ModuleManager(project);
  }

  /** The project the host opened has the host's one module; any other project has none. */
  public Module[] getModules() {
    HostLoader host = HostLoader.current();
    return host != null && host.getProject() == myProject ? new Module[]{host.getModule()} : NO_MODULES;
  }
}
