package org.jetbrains.plugins.ruby.rake;

import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.tasks.rake.RakeUtil;

public final class RakeSupport {
  /** Tasks are loaded for a module that has a Rake home: the directory of its Rakefile. */
  public static boolean isTasksLoadingAvailable(Module module) {
    return RakeUtil.getRakeHomeDir(module) != null;
  }
}
