/*
 * Supplies the tree structure for the Rails project view. Its root is a RailsProjectNode, and it
 * tells the tree which kinds of node can never be expanded.
 */
package org.jetbrains.plugins.ruby.rails.projectView_old.v2;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.projectView.impl.ProjectTreeStructure;
import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.openapi.project.Project;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.ActionNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.DBAssociationNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.DBFieldNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.FileNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.MethodNode;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.RailsProjectNode;

public class RailsProjectViewTreeStructure extends ProjectTreeStructure {

  public RailsProjectViewTreeStructure(@NotNull Project project, String id) {
    super(project, id);
  }

  @Override
  public boolean isAlwaysLeaf(@NotNull Object element) {
    return element instanceof FileNode ||
    ( !(element instanceof ActionNode) && element instanceof MethodNode) ||
    element instanceof DBFieldNode ||
    element instanceof DBAssociationNode;
  }

  /**
   * The base structure calls this to build the root, and this structure is passed along to the new
   * node.
   */
  @Override
  protected AbstractTreeNode<?> createRoot(@NotNull Project project, @NotNull ViewSettings settings) {
    return new RailsProjectNode(project, this);
  }
}
