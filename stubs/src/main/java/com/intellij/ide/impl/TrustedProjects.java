// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl;

import com.intellij.ide.plugins.HostLoader;
import com.intellij.openapi.project.Project;

public final class TrustedProjects {
  /** The user grants trust by opening the project: the project the host opened is trusted, any other (the default one too) is not. */
  public static boolean isTrusted(Project project) {
    HostLoader host = HostLoader.current();
    return host != null && host.getProject() == project;
  }
}
