// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import java.awt.Font;
import javax.swing.UIManager;

public final class StartupUiUtil {
  public static Font getLabelFont() {
    return UIManager.getFont("Label.font");
  }
}
