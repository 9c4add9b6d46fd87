// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util;

import com.intellij.database.model.DasObject;
import com.intellij.database.psi.DbElement;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

/** Where database objects' sources are kept; none is kept here. */
public final class DbTargetUtil {
  public static VirtualFile getContainingFile(DbElement element, boolean create) {
    return null;
  }

  public static DasObject calcTarget(Project project, VirtualFile file, DbElement element) {
    return null;
  }
}
