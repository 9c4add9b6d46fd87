// Stand-in for the IDE platform: a component's bounds, converted to another component's coordinates.
package com.intellij.ui.awt;

import java.awt.Rectangle;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class RelativeRectangle {
  private final JComponent myComponent;

  public RelativeRectangle(JComponent component) {
    myComponent = component;
  }

  public Rectangle getRectangleOn(JComponent target) {
    return SwingUtilities.convertRectangle(myComponent, new Rectangle(myComponent.getSize()), target);
  }
}
