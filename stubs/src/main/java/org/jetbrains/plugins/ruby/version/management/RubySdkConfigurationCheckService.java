// Stand-in for the Ruby plugin's SDK, run and gem model: only the members this program calls.
package org.jetbrains.plugins.ruby.version.management;

import com.intellij.openapi.module.Module;
import com.intellij.openapi.project.Project;

public final class RubySdkConfigurationCheckService {
  public static RubySdkConfigurationCheckService getInstance(Project project) {
    return new RubySdkConfigurationCheckService();
  }

  /** SDK problems are found by the host's SDK checks: none here. */
  public boolean hasProblems(Module module) {
    return false;
  }
}
