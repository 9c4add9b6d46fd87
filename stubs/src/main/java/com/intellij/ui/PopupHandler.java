// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import javax.swing.JComponent;

public final class PopupHandler {
  /** There are no registered action groups to show here. */
  public static void installPopupMenu(JComponent component, String groupId, String place) {
  }
}
