// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui;

import javax.swing.JTree;

public class TreeUIHelper {
  private static final TreeUIHelper INSTANCE = new TreeUIHelper();

  public static TreeUIHelper getInstance() {
    return INSTANCE;
  }

  /** No speed search here. */
  public void installTreeSpeedSearch(JTree tree) {
  }
}
