// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import com.intellij.openapi.project.Project;
import java.util.HashMap;
import java.util.Map;

/** An action's invocation: the data of where it happened, and the presentation it updates. */
public class AnActionEvent {
  private final Map<String, Object> myData = new HashMap<>();
  private final Presentation myPresentation = new Presentation();
  private final boolean myFromActionToolbar;

  public AnActionEvent(Map<String, Object> data, boolean fromActionToolbar) {
    myData.putAll(data);
    myFromActionToolbar = fromActionToolbar;
  }

  @SuppressWarnings("unchecked")
  public <T> T getData(DataKey<T> key) {
    return (T)myData.get(key.getName());
  }

  public DataContext getDataContext() {
    return myData::get;
  }

  public Project getProject() {
    return (Project)myData.get("project");
  }

  public Presentation getPresentation() {
    return myPresentation;
  }

  public boolean isFromActionToolbar() {
    return myFromActionToolbar;
  }
}
