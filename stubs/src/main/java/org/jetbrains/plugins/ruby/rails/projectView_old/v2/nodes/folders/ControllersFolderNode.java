// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.folders;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiDirectory;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.AbstractRailsPsiNodeDescriptor;

public class ControllersFolderNode extends AbstractRailsPsiNodeDescriptor<PsiDirectory> {
  protected ControllersFolderNode(Module module, ViewSettings settings, NodeId<PsiDirectory> nodeId) {
    super(module, settings, nodeId);
  }
}
