/*
 * Reads the module carried by an action's data context, for rake actions that work on one module.
 */
package org.jetbrains.plugins.ruby.tasks.rake;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys;
import com.intellij.openapi.module.Module;

public final class RakeActionsUtil {
  public static Module getContextModule(DataContext dataContext) {
    return dataContext.getData(PlatformCoreDataKeys.MODULE);
  }
}
