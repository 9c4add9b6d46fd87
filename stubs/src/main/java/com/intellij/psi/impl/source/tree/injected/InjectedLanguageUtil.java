// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi.impl.source.tree.injected;

import com.intellij.openapi.editor.Editor;
import com.intellij.psi.PsiFile;

public final class InjectedLanguageUtil {
  /** The editor of an injected fragment; no fragment editors are made here, so it is the host editor. */
  public static Editor getInjectedEditorForInjectedFile(Editor hostEditor, PsiFile injectedFile) {
    return hostEditor;
  }
}
