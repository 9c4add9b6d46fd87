// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui;

import java.awt.Color;

public final class UIUtil {
  public static final Color CONTRAST_BORDER_COLOR = Color.GRAY;
}
