// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.lang.injection;

import com.intellij.injected.editor.DocumentWindow;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ProperTextRange;
import com.intellij.psi.PsiFile;
import java.util.List;

public class InjectedLanguageManager {
  private static final InjectedLanguageManager instance = new InjectedLanguageManager();

  public static InjectedLanguageManager getInstance(Project project) {
    return instance;
  }

  /** The injected documents already built in the range; no injections are built here. */
  public List<DocumentWindow> getCachedInjectedDocumentsInRange(PsiFile hostPsiFile, ProperTextRange range) {
    return List.of();
  }
}
