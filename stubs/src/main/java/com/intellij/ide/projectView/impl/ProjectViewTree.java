// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;

public class ProjectViewTree extends JTree {
  public ProjectViewTree(TreeModel model) {
    super(model);
  }
}
