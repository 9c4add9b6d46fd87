// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;

import java.util.List;

public final class RakeNotificationService {
  /** Without the host's UI the errors and warnings are not shown. */
  public static void notify(Project project, List<Exception> errors, List<Exception> warnings, VirtualFile rakeScript) {
  }
}
