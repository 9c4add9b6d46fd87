// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import javax.swing.Icon;

/** Dialogs; without the host's UI none is shown and each counts as closed (-1). */
public final class Messages {
  public static int showIdeaMessageDialog(Project project, String message, String title, String[] options, int defaultOptionIndex,
                                          Icon icon, Object doNotAskOption) {
    return -1;
  }

  public static int showDialog(Project project, String message, String title, String moreInfo, String[] options, int defaultOptionIndex,
                               int focusedOptionIndex, Icon icon) {
    return -1;
  }

  public static int showDialog(String message, String title, String[] options, int defaultOptionIndex, Icon icon) {
    return -1;
  }

  public static void showErrorDialog(String message, String title) {
  }

  public static Icon getWarningIcon() {
    return null;
  }

  public static final int YES = 0;
  public static final int NO = 1;

  public static Icon getQuestionIcon() {
    return null;
  }
}
