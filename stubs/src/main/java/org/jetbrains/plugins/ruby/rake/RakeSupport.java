// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.rake;

import com.intellij.openapi.module.Module;

public final class RakeSupport {
  /** Loading needs a Rakefile in the module's content roots: none here. */
  public static boolean isTasksLoadingAvailable(Module module) {
    return false;
  }
}
