// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.module.Module;
import org.jetbrains.plugins.ruby.tasks.rake.task.RakeTask;

import java.util.List;

public abstract class RakeTaskModuleCache {
  /** The module's cache, as the module's services answer it. */
  public static RakeTaskModuleCache getInstance(Module module) {
    return module.getService(RakeTaskModuleCache.class);
  }

  public static String getActionId(String fullCommand) {
    return "rake:" + fullCommand;
  }

  public abstract AnAction[] getRakeActions();

  public abstract AnAction getActionForTask(String fullCmd);

  public abstract RakeTask getTaskBy(String fullCmd);

  public abstract RakeTask getRakeTasks();

  public abstract List<RakeTask> getRakeTaskCmdsList();
}
