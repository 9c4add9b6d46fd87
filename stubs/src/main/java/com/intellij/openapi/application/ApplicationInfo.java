// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import com.intellij.openapi.util.BuildNumber;

/** The running product's name and build; the host has none to give here. */
public final class ApplicationInfo {
  private static final ApplicationInfo INSTANCE = new ApplicationInfo();

  public static ApplicationInfo getInstance() {
    return INSTANCE;
  }

  public String getFullApplicationName() {
    return "";
  }

  public BuildNumber getBuild() {
    return new BuildNumber("");
  }
}
