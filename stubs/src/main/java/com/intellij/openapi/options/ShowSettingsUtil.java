// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.options;

import com.intellij.openapi.project.Project;

/** The settings dialogs; without the host's UI none is shown and nothing is edited. */
public class ShowSettingsUtil {
  private static final ShowSettingsUtil INSTANCE = new ShowSettingsUtil();

  public static ShowSettingsUtil getInstance() {
    return INSTANCE;
  }

  public boolean editConfigurable(Project project, Configurable configurable) {
    return false;
  }

  public void showSettingsDialog(Project project, ConfigurableGroup... groups) {
  }
}
