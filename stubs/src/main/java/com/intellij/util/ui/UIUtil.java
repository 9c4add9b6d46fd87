// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import java.awt.Color;

public final class UIUtil {
  public static final Color CONTRAST_BORDER_COLOR = Color.GRAY;

  public static void invokeAndWaitIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else {
      try {
        javax.swing.SwingUtilities.invokeAndWait(runnable);
      }
      catch (Exception e) {
        throw new RuntimeException(e);
      }
    }
  }

    public static javax.swing.JRootPane getRootPane(java.awt.Component component) {
    return javax.swing.SwingUtilities.getRootPane(component);
  }

  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("markedAsShowing", value ? Boolean.TRUE : null);
  }

  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty("fosterParent", parent);
  }
}
