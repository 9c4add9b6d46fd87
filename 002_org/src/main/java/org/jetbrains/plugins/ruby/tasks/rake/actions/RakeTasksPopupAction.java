/*
 * Rake-task popup action that supplies two hooks of its popup base class: it resolves the module
 * through RakeActionsUtil, and it checks for an SDK, showing an error dialog and returning false
 * when none is found.
 */
package org.jetbrains.plugins.ruby.tasks.rake.actions;

import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.ui.Messages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.ruby.actions.AbstractActionsPopupAction;
import org.jetbrains.plugins.ruby.tasks.rake.RakeActionsUtil;

public class RakeTasksPopupAction extends AbstractActionsPopupAction {

  public RakeTasksPopupAction() {
    super("rake");
  }

  @Override
  protected boolean checkBeforePerform(@NotNull DataContext dataContext) {
    Sdk sdk = getSdk(dataContext);
    // A missing SDK is reported in a modal error dialog, with both texts taken from RBundle,
    // before false is returned.
    if (sdk == null) {
      showNoSdkError();
      return false;
    }
    return true;
  }

  @Override
  protected @Nullable Module getModule(@NotNull DataContext dataContext) {
    return RakeActionsUtil.getContextModule(dataContext);
  }

  private static void showNoSdkError() {
    Messages.showErrorDialog(RBundle.message("rake.popup.execute.task.error.sdk.not.set"),
                             RBundle.message("rake.popup.execute.task.error.title"));
  }
}
