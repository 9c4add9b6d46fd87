// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.actions.generators;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class RailsGeneratorNotificationService {
  /** Without the host's UI the errors and warnings are not shown. */
  public static void notify(Project project, List<Exception> errors, List<Exception> warnings, VirtualFile script) {
  }
}
