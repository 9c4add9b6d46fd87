// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.application.options;

import com.intellij.openapi.project.Project;
import com.intellij.psi.codeStyle.PredefinedCodeStyle;

public final class PredefinedCodeStyleUtil {
  /** Code styles are kept by the host's code style settings: none is set here. */
  public static boolean isCodeStyleSet(Project project, PredefinedCodeStyle style) {
    return false;
  }

  public static void setCodeStylesToProject(Project project, PredefinedCodeStyle[] styles) {
  }
}
