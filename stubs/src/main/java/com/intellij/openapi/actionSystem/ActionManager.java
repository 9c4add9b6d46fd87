// Stand-in for the IDE platform: actions by id, answered by the running host.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.HostLoader;

public final class ActionManager {
  private static final ActionManager instance = new ActionManager();

  public static ActionManager getInstance() {
    return instance;
  }

  public Object getAction(String id) {
    return HostLoader.current().getAction(id);
  }

  public void registerAction(String id, AnAction action) {
    HostLoader.current().registerAction(id, action);
  }

  /** A toolbar that keeps the actions it is given; it shows nothing without the host's UI. */
  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    return new ActionToolbar();
  }
}
