// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import javax.swing.JComponent;

public final class RemoteTransferUIManager {
  /** Nothing is marked for or against remote controls here. */
  public static boolean isBeControlizationForbiddenInLux(Object component) {
    return false;
  }

  public static boolean isWellBeControlizable(JComponent component) {
    return false;
  }
}
