// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ui.treeStructure;

public interface TreeNodeViewModel {
  Object getUserObject();
}
