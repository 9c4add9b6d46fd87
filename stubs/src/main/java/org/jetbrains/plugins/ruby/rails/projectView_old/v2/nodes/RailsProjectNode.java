// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView_old.v2.nodes;

import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.ide.projectView.impl.ProjectTreeStructure;
import com.intellij.openapi.project.Project;

/** The root of the Rails view: the project. */
public class RailsProjectNode extends ProjectViewNode<Project> {
  public RailsProjectNode(Project project, ProjectTreeStructure treeStructure) {
    super(project, project, ViewSettings.DEFAULT);
  }
}
