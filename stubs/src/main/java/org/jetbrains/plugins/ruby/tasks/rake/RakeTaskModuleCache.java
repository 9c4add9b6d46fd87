// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.module.Module;
import java.util.List;
import org.jetbrains.plugins.ruby.tasks.rake.task.RakeTask;

public abstract class RakeTaskModuleCache {
  /** The module's cache, as the module's services answer it. */
  public static RakeTaskModuleCache getInstance(Module module) {
    return module.getService(RakeTaskModuleCache.class);
  }

  public abstract List<RakeTask> getRakeTaskCmdsList();
}
