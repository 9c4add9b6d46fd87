// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;

public abstract class DBAssociationNode extends ProjectViewNode<Object> {
  protected DBAssociationNode(Project project, Object value, ViewSettings settings) {
    super(project, value, settings);
  }
}
