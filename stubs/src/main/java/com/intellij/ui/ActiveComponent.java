// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import javax.swing.JComponent;

public interface ActiveComponent {
  JComponent getComponent();
}
