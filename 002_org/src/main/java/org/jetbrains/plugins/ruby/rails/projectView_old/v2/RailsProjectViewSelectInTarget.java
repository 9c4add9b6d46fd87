/*
 * Routes "Select In" requests to the Rails pane under its ID, with the same weight as the pane. An
 * incoming element is first mapped to the element at the same text offset in the base-language PSI
 * of its file, or to that file when no element is found there. The original element of that result
 * and its virtual file are then passed to the inherited select. Every sub-id is reported
 * selectable, and canSelect adds nothing to the superclass check.
 */
package org.jetbrains.plugins.ruby.rails.projectView_old.v2;

import com.intellij.ide.SelectInContext;
import com.intellij.ide.impl.ProjectViewSelectInTarget;
import com.intellij.lang.Language;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.FileViewProvider;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.util.PsiUtilCore;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.RBundle;

public class RailsProjectViewSelectInTarget extends ProjectViewSelectInTarget implements DumbAware {
  private final RailsProjectViewPane myRailsProjectViewPane;

  protected RailsProjectViewSelectInTarget(Project project, RailsProjectViewPane railsProjectViewPane) {
    super(project);
    myRailsProjectViewPane = railsProjectViewPane;
  }

  @Override
  public String toString() {
    return RBundle.message("select.in.rails");
  }

  @Override
  public String getMinorViewId() {
    return RailsProjectViewPane.ID;
  }

  @Override
  public float getWeight() {
    return myRailsProjectViewPane.getWeight();
  }

  @Override
  public boolean isSubIdSelectable(final String subId, final SelectInContext context) {
    return true;
  }

  @Override
  protected boolean canSelect(final PsiFileSystemItem fileSystemItem) {
    if (!super.canSelect(fileSystemItem)) return false;
    return true;
  }

  @Override
  public void select(PsiElement element, boolean requestFocus) {
    // Null when the element has no containing file or base-language PSI, in which case nothing is
    // selected.
    element = getElementToSelect(element);
    if (element == null) return;
    element = element.getOriginalElement();
    VirtualFile virtualFile = PsiUtilCore.getVirtualFile(element);
    select(element, virtualFile, requestFocus);
  }

  @Nullable
  private static PsiElement getElementToSelect(PsiElement element) {
    PsiFile baseRootFile = getFileForBaseLanguage(element);
    if (baseRootFile == null) return null;
    FileViewProvider viewProvider = baseRootFile.getViewProvider();
    Language baseLanguage = viewProvider.getBaseLanguage();
    // In files with several languages, this finds the base-language element at the same offset,
    // falling back to the whole base file when none is found there.
    PsiElement elementAtBaseLang = viewProvider.findElementAt(element.getTextOffset(), baseLanguage);
    return elementAtBaseLang != null? elementAtBaseLang:baseRootFile;
  }

  @Nullable
  private static PsiFile getFileForBaseLanguage(PsiElement element) {
    PsiFile containingFile = element.getContainingFile();
    if (containingFile == null) return null;
    FileViewProvider viewProvider = containingFile.getViewProvider();
    return viewProvider.getPsi(viewProvider.getBaseLanguage());
  }
}
