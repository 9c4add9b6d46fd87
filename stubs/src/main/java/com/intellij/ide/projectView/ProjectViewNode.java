// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide.projectView;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

public abstract class ProjectViewNode<Value> {
  public abstract Project getProject();

  public VirtualFile getVirtualFile() {
    return null;
  }
}
