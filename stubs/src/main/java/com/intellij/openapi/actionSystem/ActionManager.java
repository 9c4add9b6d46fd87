// Stand-in for the IDE platform: actions by id, answered by the running host.
package com.intellij.openapi.actionSystem;

import com.intellij.ide.plugins.HostLoader;
import java.util.List;

public final class ActionManager {
  private static final ActionManager instance = new ActionManager();

  public static ActionManager getInstance() {
    return instance;
  }

  public Object getAction(String id) {
    return HostLoader.current().getAction(id);
  }

  public String getId(AnAction action) {
    return HostLoader.current().getActionId(action);
  }

  public List<String> getActionIdList(String idPrefix) {
    return HostLoader.current().getActionIds().stream().filter(id -> id.startsWith(idPrefix)).toList();
  }

  public void registerAction(String id, AnAction action) {
    HostLoader.current().registerAction(id, action);
  }

  /** A toolbar that keeps the actions it is given; it shows nothing without the host's UI. */
  public ActionToolbar createActionToolbar(String place, ActionGroup group, boolean horizontal) {
    return new ActionToolbar();
  }

  /** Performs the action at once, with an event that carries no data. */
  public void tryToExecute(AnAction action, java.awt.event.InputEvent inputEvent, java.awt.Component contextComponent, String place,
                           boolean now) {
    action.actionPerformed(new AnActionEvent(java.util.Map.of(), false));
  }
}
