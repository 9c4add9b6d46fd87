// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.utils;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import javax.swing.Icon;

public final class RubyUIUtil {
  /** No dialog can be shown here: the answer is no. */
  public static int showYesNoDialogFromEDT(Project project, String message, String title, Icon icon) {
    return Messages.NO;
  }
}
