// Stand-in for the IDE platform: the application of the running host.
package com.intellij.openapi.application;

import com.intellij.ide.plugins.HostLoader;

public final class ApplicationManager {
  public static Application getApplication() {
    return HostLoader.current().getApplication();
  }
}
