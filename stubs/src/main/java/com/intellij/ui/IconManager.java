// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import com.intellij.ui.icons.RowIcon;

public class IconManager {
  private static final IconManager INSTANCE = new IconManager();

  public static IconManager getInstance() {
    return INSTANCE;
  }

  /** Icons are loaded by the host's image loader, which is not here: none. */
  public javax.swing.Icon loadRasterizedIcon(String path, String expUIPath, ClassLoader classLoader, int cacheKey, int flags) {
    return null;
  }

  public RowIcon createRowIcon(int iconCount, RowIcon.Alignment alignment) {
    return new RowIcon(iconCount, alignment);
  }
}
