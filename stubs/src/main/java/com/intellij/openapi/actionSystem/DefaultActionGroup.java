// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> myActions = new ArrayList<>();

  public void add(AnAction action) {
    myActions.add(action);
  }

  public void addAll(AnAction... actions) {
    myActions.addAll(List.of(actions));
  }

  public void removeAll() {
    myActions.clear();
  }
}
