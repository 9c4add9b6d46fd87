// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.javascript.nodejs.execution;

import com.intellij.openapi.fileTypes.FileType;
import java.util.Set;

public abstract class NodeRunConfigurationLocationFilter {
  public abstract Set<FileType> getFileTypes();
}
