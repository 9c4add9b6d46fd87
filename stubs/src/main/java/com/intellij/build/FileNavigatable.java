// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.build;

import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.project.Project;
import com.intellij.pom.Navigatable;

public class FileNavigatable implements Navigatable {
  private final Project myProject;
  private final OpenFileDescriptor myFileDescriptor;

  public FileNavigatable(Project project, OpenFileDescriptor fileDescriptor) {
    myProject = project;
    myFileDescriptor = fileDescriptor;
  }

  public OpenFileDescriptor getFileDescriptor() {
    return myFileDescriptor;
  }
}
