// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.components;

import javax.swing.JButton;

public class ActionLink extends JButton {
  public ActionLink(String text) {
    super(text);
  }

  public ActionLink(String text, java.awt.event.ActionListener listener) {
    super(text);
    addActionListener(listener);
  }
}
