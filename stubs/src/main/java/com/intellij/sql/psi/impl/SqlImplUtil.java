// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi.impl;

import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.SqlLanguageDialectEx;
import com.intellij.sql.psi.SqlElement;
import com.intellij.util.containers.JBIterable;
import java.util.ArrayList;
import java.util.List;

public final class SqlImplUtil {
  public static JBIterable<SqlElement> sqlChildren(PsiElement element) {
    List<SqlElement> children = new ArrayList<>();
    for (PsiElement child : element.getChildren()) {
      if (child instanceof SqlElement) children.add((SqlElement)child);
    }
    return JBIterable.from(children);
  }

  public static SqlElement sqlParent(PsiElement element) {
    PsiElement parent = element.getParent();
    return parent instanceof SqlElement ? (SqlElement)parent : null;
  }

  /** The element's dialect; the generic one when its language is none. */
  public static SqlLanguageDialectEx getSqlDialectSafe(PsiElement element) {
    return element.getLanguage() instanceof SqlLanguageDialectEx ? (SqlLanguageDialectEx)element.getLanguage() : GENERIC;
  }

  /** The element and the siblings after it. */
  public static JBIterable<PsiElement> siblings(PsiElement element) {
    List<PsiElement> siblings = new ArrayList<>();
    for (PsiElement e = element; e != null; e = e.getNextSibling()) siblings.add(e);
    return JBIterable.from(siblings);
  }

  private static final SqlLanguageDialectEx GENERIC = new SqlLanguageDialectEx("GenericSQL", null);
}
