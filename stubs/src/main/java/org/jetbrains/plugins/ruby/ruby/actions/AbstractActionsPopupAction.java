// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.ruby.actions;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.projectRoots.Sdk;
import org.jetbrains.plugins.ruby.ruby.RModuleUtil;

/** Shows a popup of actions; the popup needs the host's UI, so performing only runs the check. */
public abstract class AbstractActionsPopupAction extends AnAction {
  private final String myTitle;

  protected AbstractActionsPopupAction(String title) {
    myTitle = title;
  }

  protected Module getModule(DataContext dataContext) {
    return RModuleUtil.getInstance().getModule(dataContext);
  }

  protected Sdk getSdk(DataContext dataContext) {
    Module module = getModule(dataContext);
    return module != null ? RModuleUtil.getInstance().findRubySdkForModule(module) : null;
  }

  protected abstract boolean checkBeforePerform(DataContext dataContext);

  @Override
  public void actionPerformed(AnActionEvent e) {
    checkBeforePerform(e.getDataContext());
  }
}
