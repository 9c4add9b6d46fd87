/*
 * Popup action titled "rails generate" and filed under the Ruby new-file category. It is offered
 * only for modules with Rails support, and before running it checks that an SDK is set, showing an
 * error dialog otherwise.
 */
package org.jetbrains.plugins.ruby.rails.actions.generators;

import com.intellij.ide.actions.NewFileActionWithCategory;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.openapi.ui.Messages;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;
import org.jetbrains.plugins.ruby.rails.facet.RailsFacetUtil;
import org.jetbrains.plugins.ruby.ruby.actions.AbstractActionsPopupAction;

public class GeneratorsPopupAction extends AbstractActionsPopupAction implements NewFileActionWithCategory {

  public GeneratorsPopupAction() {
    super("rails generate");
  }

  @Override
  public @Nullable Module getModule(@NotNull DataContext dataContext) {
    Module module = super.getModule(dataContext);
    // A module without Rails support is reported as null, the same as when no module is found.
    return module != null && RailsFacetUtil.hasRailsSupport(module) ? module : null;
  }

  @Override
  protected boolean checkBeforePerform(@NotNull DataContext dataContext) {
    // The SDK is the only check; a null SDK shows the dialog and returns false.
    Sdk sdk = getSdk(dataContext);
    if (sdk == null) {
      showNoSdkError();
      return false;
    }

    return true;
  }

  @Override
  public @NotNull String getCategory() {
    return "Ruby";
  }

  private static void showNoSdkError() {
    Messages.showErrorDialog(RBundle.message("rails.generators.popup.execute.task.error.sdk.not.set"),
                             RBundle.message("rails.generators.popup.execute.task.error.title"));
  }
}
