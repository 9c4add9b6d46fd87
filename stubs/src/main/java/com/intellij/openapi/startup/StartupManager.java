// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.startup;

import com.intellij.openapi.project.Project;

public final class StartupManager {
  public static StartupManager getInstance(Project project) {
    return new StartupManager();
  }

  /** The project is open here once it exists: the runnable runs at once. */
  public void runAfterOpened(Runnable runnable) {
    runnable.run();
  }

  /** The project is initialized here once it exists: the runnable runs at once. */
  public void runWhenProjectIsInitialized(Runnable runnable) {
    runnable.run();
  }
}
