// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import java.awt.Component;
import java.awt.Graphics;
import javax.swing.Icon;

/** No animation here: an icon that paints nothing. */
public class AnimatedIcon implements Icon {
  public static final class Default extends AnimatedIcon {
    public static final Default INSTANCE = new Default();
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
}
