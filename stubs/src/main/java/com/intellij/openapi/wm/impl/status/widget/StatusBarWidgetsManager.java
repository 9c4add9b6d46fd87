// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.wm.impl.status.widget;

/** There is no status bar here: no widget to update. */
public class StatusBarWidgetsManager {
  public void updateWidget(Class<?> factoryExtension) {
  }
}
