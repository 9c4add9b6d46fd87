// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import javax.swing.text.html.StyleSheet;

public final class StyleSheetUtil {
  public static StyleSheet getDefaultStyleSheet() {
    return new StyleSheet();
  }

  /** A style sheet holding the given rules. */
  public static StyleSheet loadStyleSheet(String css) {
    StyleSheet styleSheet = new StyleSheet();
    styleSheet.addRule(css);
    return styleSheet;
  }
}
