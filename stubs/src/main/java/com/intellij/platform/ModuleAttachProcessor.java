// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.platform;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

/** Modules live in the project model, which is not here: there is no primary module. */
public final class ModuleAttachProcessor {
  public static Module getPrimaryModule(Project project) {
    return null;
  }
}
