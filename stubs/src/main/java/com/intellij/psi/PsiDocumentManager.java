// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.psi;

import com.intellij.openapi.editor.Document;
import com.intellij.openapi.project.Project;

/** The documents of files; no file is open in an editor here. */
public class PsiDocumentManager {
  private static final PsiDocumentManager INSTANCE = new PsiDocumentManager();

  public static PsiDocumentManager getInstance(Project project) {
    return INSTANCE;
  }

  public PsiFile getPsiFile(Document document) {
    return null;
  }

  public Document getDocument(PsiFile file) {
    return null;
  }

  public void commitDocument(Document document) {
  }

  public void doPostponedOperationsAndUnblockDocument(Document document) {
  }
}
