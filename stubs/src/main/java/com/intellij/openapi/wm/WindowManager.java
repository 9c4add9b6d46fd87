// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.wm;

import com.intellij.openapi.project.Project;
import java.awt.Component;

public class WindowManager {
  private static final WindowManager INSTANCE = new WindowManager();

  public static WindowManager getInstance() {
    return INSTANCE;
  }

  /** Focus is the host's: no component has it here. */
  public Component getFocusedComponent(Project project) {
    return null;
  }

  /** There is no frame here, so no status bar. */
  public StatusBar getStatusBar(Project project) {
    return null;
  }
}
