// Stand-in for the Rake task model: only the members this program calls.
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;

public final class RakeActionsUtil {
  /** The context's module is found through the host's data keys: none here. */
  public static Module getContextModule(DataContext dataContext) {
    return null;
  }
}
