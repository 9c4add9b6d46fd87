// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.module;

import com.intellij.openapi.project.Project;
import java.util.List;

public final class ModuleGrouper {
  private final Project myProject;

  private ModuleGrouper(Project project) {
    myProject = project;
  }

  public static ModuleGrouper instanceFor(Project project) {
    return new ModuleGrouper(project);
  }

  public List<Module> getAllModules() {
    return List.of(ModuleManager.getInstance(myProject).getModules());
  }
}
