// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl;

import com.intellij.openapi.project.Project;

public final class TrustedProjects {
  /** Trust is granted by the user in the IDE: no project is trusted here. */
  public static boolean isTrusted(Project project) {
    return false;
  }
}
