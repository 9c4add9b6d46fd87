// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import java.awt.Color;

public final class UIUtil {
  /**
   * A fixed gray, whereas the platform's constant is a theme-aware color.
   */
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

  public static void setCursor(java.awt.Component component, java.awt.Cursor cursor) {
    component.setCursor(cursor);
  }

  public static void invokeLaterIfNeeded(Runnable runnable) {
    if (javax.swing.SwingUtilities.isEventDispatchThread()) runnable.run();
    else javax.swing.SwingUtilities.invokeLater(runnable);
  }

  public static Color toAlpha(Color color, int alpha) {
    return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
  }

  public static void layoutRecursively(java.awt.Component component) {
    if (!(component instanceof java.awt.Container container)) return;
    container.doLayout();
    for (java.awt.Component child : container.getComponents()) layoutRecursively(child);
  }

  /** The component and the components under it. */
  public static ComponentTraverser uiTraverser(java.awt.Component root) {
    return new ComponentTraverser(root);
  }

  public static final class ComponentTraverser {
    private final java.awt.Component root;

    ComponentTraverser(java.awt.Component root) {
      this.root = root;
    }

    public com.intellij.util.containers.JBIterable<java.awt.Component> preOrderDfsTraversal() {
      // The whole tree is copied into a list at this call, while the platform's traverser walks
      // children lazily as it is iterated.
      java.util.List<java.awt.Component> all = new java.util.ArrayList<>();
      collect(root, all);
      return com.intellij.util.containers.JBIterable.from(all);
    }

    private static void collect(java.awt.Component component, java.util.List<java.awt.Component> all) {
      if (component == null) return;
      all.add(component);
      if (component instanceof java.awt.Container container) {
        for (java.awt.Component child : container.getComponents()) collect(child, all);
      }
    }
  }

  public static void markAsShowing(javax.swing.JComponent component, boolean value) {
    component.putClientProperty("markedAsShowing", value ? Boolean.TRUE : null);
  }

  public static void setFosterParent(javax.swing.JComponent component, java.awt.Component parent) {
    component.putClientProperty("fosterParent", parent);
  }
}
