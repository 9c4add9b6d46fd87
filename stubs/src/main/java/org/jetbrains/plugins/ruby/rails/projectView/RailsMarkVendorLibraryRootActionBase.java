// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.projectView;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.psi.PsiDirectory;

/** Marks the selected directory; the selection comes from the host's project view, which is not here. */
public abstract class RailsMarkVendorLibraryRootActionBase extends AnAction {
  protected abstract void actionPerformed(PsiDirectory directory);

  protected abstract void update(Presentation presentation, PsiDirectory directory);

  @Override
  public void actionPerformed(AnActionEvent e) {
  }
}
