// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.vcs.log.impl;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.VcsRoot;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.vcs.log.VcsLogProvider;
import java.util.Collection;
import java.util.Map;

public class VcsLogManager {
  /** The log provider of each root; no VCS log is set up here, so there are none. */
  public static Map<VirtualFile, VcsLogProvider> findLogProviders(Collection<VcsRoot> roots, Project project) {
    return Map.of();
  }
}
