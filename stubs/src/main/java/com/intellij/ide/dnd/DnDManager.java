// Stand-in for the IDE platform: drag-and-drop sources and targets registered per component (no drag runs here).
package com.intellij.ide.dnd;

import java.util.ArrayList;
import java.util.List;
import javax.swing.JComponent;

public class DnDManager {
  private static final DnDManager INSTANCE = new DnDManager();
  private final List<Object[]> registered = new ArrayList<>();

  public static DnDManager getInstance() {
    return INSTANCE;
  }

  public void registerSource(DnDSource source, JComponent component) {
    registered.add(new Object[]{source, component});
  }

  public void registerTarget(DnDTarget target, JComponent component) {
    registered.add(new Object[]{target, component});
  }
}
