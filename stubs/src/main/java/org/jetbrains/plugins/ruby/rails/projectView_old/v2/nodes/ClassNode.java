// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.rails.projectView_old.id.NodeId;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;

/** A Rails class (model, controller) in the view. */
public abstract class ClassNode extends AbstractRailsPsiNodeDescriptor<RClass> {
  protected ClassNode(Module module, ViewSettings settings, NodeId<RClass> nodeId) {
    super(module, settings, nodeId);
  }

  public String getName() {
    RClass rClass = extractPsiFromValue();
    return rClass != null ? rClass.getName() : null;
  }

  /** The kind the "rails destroy" script takes for this node, if it has one. */
  public abstract String getNodeTypeName();
}
