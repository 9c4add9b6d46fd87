// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.util;

import com.intellij.openapi.project.Project;

/** Counts changes to the project's syntax trees; none change here. */
public class PsiModificationTracker {
  public static final Object MODIFICATION_COUNT = new Object();
  private static final PsiModificationTracker INSTANCE = new PsiModificationTracker();

  public static PsiModificationTracker getInstance(Project project) {
    return INSTANCE;
  }

  public long getModificationCount() {
    return 0;
  }
}
