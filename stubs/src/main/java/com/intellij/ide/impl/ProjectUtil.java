// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.impl;

public final class ProjectUtil {
  /** The directory new projects go to: the user's home here. */
  /** The projects open in the host: none is opened here. */
  public static com.intellij.openapi.project.Project[] getOpenProjects() {
    return new com.intellij.openapi.project.Project[0];
  }

  public static String getBaseDir() {
    return System.getProperty("user.home");
  }
}
