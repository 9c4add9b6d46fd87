// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import com.intellij.ui.icons.RowIcon;

public class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() {
    return INSTANCE;
  }

  public RowIcon createRowIcon(int iconCount, RowIcon.Alignment alignment) {
    return new RowIcon(iconCount, alignment);
  }
}
