// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.folders;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import com.intellij.psi.PsiDirectory;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;
import org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes.AbstractRailsPsiNodeDescriptor;

public class ModelsFolderNode extends AbstractRailsPsiNodeDescriptor<PsiDirectory> {
  protected ModelsFolderNode(Module module, ViewSettings settings, NodeId<PsiDirectory> nodeId) {
    super(module, settings, nodeId);
  }

  /** The node of the module's models folder; the folder is found through the Rails model: none here. */
  public static ModelsFolderNode create(Module module, ViewSettings settings) {
    return null;
  }
}
