// Stand-in for the IDE platform: only the members this program calls.
package com.intellij;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FilePropertyKey;

/** Pushes a per-directory value onto files; the host's pushing service is not here. */
public abstract class FilePropertyPusherBase<T> {
  public abstract FilePropertyKey<T> getFilePropertyKey();

  public abstract T getImmediateValue(Project project, VirtualFile file);

  public abstract T getImmediateValue(Module module);

  public abstract T getDefaultValue();

  public boolean pushDirectoriesOnly() {
    return false;
  }

  public abstract boolean acceptsDirectory(VirtualFile file, Project project);

  public abstract void propertyChanged(Project project, VirtualFile fileOrDir, T actualValue);
}
