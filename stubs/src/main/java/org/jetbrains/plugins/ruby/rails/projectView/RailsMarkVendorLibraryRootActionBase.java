// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.LangDataKeys;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.psi.PsiDirectory;

/** Marks the directory selected in the project view; without one the action is hidden and does nothing. */
public abstract class RailsMarkVendorLibraryRootActionBase extends AnAction {
  protected abstract void actionPerformed(PsiDirectory directory);

  protected abstract void update(Presentation presentation, PsiDirectory directory);

  @Override
  public void update(AnActionEvent e) {
    PsiDirectory directory = getDirectory(e);
    if (directory != null) update(e.getPresentation(), directory);
    else e.getPresentation().setVisible(false);
  }

  @Override
  public void actionPerformed(AnActionEvent e) {
    PsiDirectory directory = getDirectory(e);
    if (directory != null) actionPerformed(directory);
  }

  private static PsiDirectory getDirectory(AnActionEvent e) {
    return e.getData(LangDataKeys.PSI_ELEMENT) instanceof PsiDirectory directory ? directory : null;
  }
}
