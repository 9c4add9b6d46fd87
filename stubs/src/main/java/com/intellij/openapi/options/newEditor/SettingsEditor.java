// Stand-in for the IDE platform: the settings editor's panel; no settings dialog is open here, so selecting shows nothing.
package com.intellij.openapi.options.newEditor;

import com.intellij.openapi.options.Configurable;
import javax.swing.JPanel;

public class SettingsEditor extends JPanel {
  public void select(Configurable configurable) {
  }
}
