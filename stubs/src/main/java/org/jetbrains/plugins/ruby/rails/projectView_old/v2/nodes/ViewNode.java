// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** A view template of a controller action. */
public class ViewNode extends ProjectViewNode<VirtualFile> {
  public ViewNode(Module module, VirtualFile view, ViewSettings settings) {
    super(module.getProject(), view, settings);
  }

  @Override
  public VirtualFile getVirtualFile() {
    return getValue();
  }
}
