// Stand-in for the IDE platform: a project-level extension point, answered by the running host.
package com.intellij.openapi.extensions;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.project.Project;
import java.util.List;

public final class ProjectExtensionPointName<T> {
  private final String name;

  public ProjectExtensionPointName(String name) {
    this.name = name;
  }

  @SuppressWarnings("unchecked")
  public List<T> getExtensions(Project project) {
    return (List<T>)HostLoader.current().getExtensions(name);
  }
}
