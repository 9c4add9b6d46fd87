// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;

public abstract class ControllerClassNode extends ClassNode {
  protected ControllerClassNode(Module module, ViewSettings settings, NodeId<RClass> nodeId) {
    super(module, settings, nodeId);
  }

  public abstract Controller getController();

  public interface Controller {
    String getQualifiedName();
  }
}
