// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public final class InjectedLanguageUtil {
  public static final com.intellij.openapi.util.Key<Boolean> FRANKENSTEIN_INJECTION = com.intellij.openapi.util.Key.create("FRANKENSTEIN_INJECTION");

  /** Injected files are made by the host's injection machinery, which is not here: nothing is kept. */
  public static <T> void putInjectedFileUserData(com.intellij.psi.PsiElement element, com.intellij.lang.Language language,
                                                 com.intellij.openapi.util.Key<T> key, T value) {
  }

  /** The editor of an injected fragment; no fragment editors are made here, so it is the host editor. */
  public static Editor getInjectedEditorForInjectedFile(Editor hostEditor, PsiFile injectedFile) {
    return hostEditor;
  }
}
