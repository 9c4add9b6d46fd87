// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView.impl.nodes;

import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.projectView.ProjectViewNode;
import com.intellij.ide.projectView.ViewSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.FileStatus;
import com.intellij.openapi.vfs.VirtualFile;

/** A project view node for a PSI element; presentation and status come from the host's tree and VCS. */
public abstract class AbstractPsiBasedNode<Value> extends ProjectViewNode<Value> {
  protected AbstractPsiBasedNode(Project project, Value value, ViewSettings viewSettings) {
    super(project, value, viewSettings);
  }

  public boolean isValid() {
    return getValue() != null;
  }

  public String getTestPresentation() {
    return String.valueOf(getValue());
  }

  protected abstract void updateImpl(PresentationData data);

  public boolean validate() {
    return isValid();
  }

  public FileStatus getFileStatus() {
    return FileStatus.NOT_CHANGED;
  }

  /** File statuses come from the host's version control: none here. */
  protected static FileStatus computeFileStatus(VirtualFile virtualFile, Project project) {
    return FileStatus.NOT_CHANGED;
  }
}
