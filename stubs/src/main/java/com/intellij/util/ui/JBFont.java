// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import java.awt.Font;

public final class JBFont {
  public static Font medium() {
    return new Font(Font.DIALOG, Font.PLAIN, 12);
  }
}
