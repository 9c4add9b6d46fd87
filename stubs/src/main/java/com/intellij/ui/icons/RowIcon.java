// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.icons;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** Icons in a row; it keeps the icons set into it. */
public class RowIcon implements Icon {
  private final Icon[] myIcons;

  public RowIcon(int iconCount, Alignment alignment) {
    myIcons = new Icon[iconCount];
  }

  public void setIcon(Icon icon, int layer) {
    myIcons[layer] = icon;
  }

  @Override
  public void paintIcon(Component c, Graphics g, int x, int y) {
  }

  @Override
  public int getIconWidth() {
    return 0;
  }

  @Override
  public int getIconHeight() {
    return 0;
  }

  public enum Alignment {
    TOP, CENTER, BOTTOM
  }
}
