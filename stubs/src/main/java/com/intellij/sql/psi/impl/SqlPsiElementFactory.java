// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi.impl;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.impl.source.tree.LeafPsiElement;
import com.intellij.sql.dialects.SqlLanguageDialect;

/** Makes leaves of the given text. */
public final class SqlPsiElementFactory {
  public static PsiElement createLeafFromText(Project project, SqlLanguageDialect dialect, String text) {
    return new LeafPsiElement(null, text);
  }

  public static PsiElement newLine(Project project) {
    return new LeafPsiElement(null, "\n");
  }
}
