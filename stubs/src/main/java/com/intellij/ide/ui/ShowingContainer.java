// Stand-in for the IDE platform: keeps the components shown outside any window.
package com.intellij.ide.ui;

import com.intellij.openapi.project.Project;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

public final class ShowingContainer {
  private static final ShowingContainer INSTANCE = new ShowingContainer();
  private final List<JComponent> components = new ArrayList<>();

  public static ShowingContainer getInstance(Project project) {
    return INSTANCE;
  }

  public void add(JComponent component) {
    components.add(component);
  }

  public void remove(JComponent component) {
    components.remove(component);
  }
}
