// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.actionSystem;

import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * Its component is an empty JPanel, and mini mode changes nothing.
 */
public class ActionToolbar {
  private final JComponent myComponent = new JPanel();
  private JComponent myTargetComponent;
  private boolean myMiniMode;

  public JComponent getComponent() {
    return myComponent;
  }

  public void setMiniMode(boolean miniMode) {
    myMiniMode = miniMode;
  }

  public JComponent getTargetComponent() {
    return myTargetComponent;
  }

  public void setTargetComponent(JComponent component) {
    myTargetComponent = component;
  }
}
