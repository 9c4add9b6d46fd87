// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.actions;

import com.intellij.openapi.util.Pair;
import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.DbmsExtension;
import com.intellij.sql.psi.SqlElement;
import com.intellij.util.containers.JBIterable;

public abstract class NavigationHelper {
  public static final DbmsExtension<NavigationHelper> EP = new DbmsExtension<>();

  /** The element and its definitions. */
  public abstract Pair<SqlElement, JBIterable<PsiElement>> findDefinitions(SqlElement element, boolean withDeclarations);
}
