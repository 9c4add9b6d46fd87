// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view.structure;

import com.intellij.openapi.project.Project;

public final class DvViewOptionsFun {
  public static DvViewOptions getDatabaseViewOptions(Project project) {
    return new DvViewOptions();
  }
}
