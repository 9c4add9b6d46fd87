// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.util.treeView.AbstractTreeNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.util.TextRange;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod;

import java.util.List;

/** A method of a Rails class in the view; its children are added by the subclass. */
public abstract class MethodNode extends AbstractRailsPsiNodeDescriptor<RMethod> {
  protected MethodNode(Module module, RMethod method, String locationRootMark, ViewSettings settings) {
    super(module, settings, new NodeId<>(method, locationRootMark));
  }

  protected void buildChildren(List<? super AbstractTreeNode<?>> children, List<? super TextRange> nestedEntitiesRanges) {
  }
}
