// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import java.awt.Color;
import javax.swing.BorderFactory;
import javax.swing.border.Border;

public final class JBUI {
  /** No scaling here: one unit is one pixel. */
  public static int scale(int i) {
    // The platform multiplies by the IDE's user scale factor; here callers always get the raw
    // number.
    return i;
  }

  public static final class Fonts {
    public static java.awt.Font smallFont() {
      return new java.awt.Font(java.awt.Font.DIALOG, java.awt.Font.PLAIN, 11);
    }
  }

  /**
   * Stays in plain pixels, where the platform's size is scaled by the user scale factor.
   */
  public static java.awt.Dimension size(int width, int height) {
    return new java.awt.Dimension(width, height);
  }

  public static final class Borders {
    public static Border emptyTop(int top) {
      return BorderFactory.createEmptyBorder(top, 0, 0, 0);
    }

    public static Border empty(int top, int left, int bottom, int right) {
      return BorderFactory.createEmptyBorder(top, left, bottom, right);
    }

    public static Border empty(int topAndBottom, int leftAndRight) {
      return BorderFactory.createEmptyBorder(topAndBottom, leftAndRight, topAndBottom, leftAndRight);
    }

    public static Border customLine(Color color, int top, int left, int bottom, int right) {
      return BorderFactory.createMatteBorder(top, left, bottom, right, color);
    }

    public static Border merge(Border source, Border extra, boolean extraIsOutside) {
      if (source == null) return extra;
      if (extra == null) return source;
      return extraIsOutside ? BorderFactory.createCompoundBorder(extra, source) : BorderFactory.createCompoundBorder(source, extra);
    }
  }
}
