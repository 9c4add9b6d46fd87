// Stand-in for the IDE platform: only the members this program calls.
package com.jetbrains.rdclient.actions.base;

import com.intellij.openapi.actionSystem.DataContext;
import com.jetbrains.rdclient.actions.ActionCallStrategy;

public abstract class BackendDelegatingActionCustomization {
  public ActionCallStrategy getActionCallStrategy(DataContext dataContext, String frontendActionId) {
    return null;
  }
}
