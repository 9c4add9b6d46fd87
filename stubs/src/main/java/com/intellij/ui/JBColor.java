// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import java.awt.Color;

public class JBColor extends Color {
  public JBColor(int rgb, int darkRgb) {
    super(rgb);
  }

  public static Color foreground() {
    return Color.BLACK;
  }
}
