// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.actions.members;

import com.intellij.psi.PsiElement;
import com.intellij.sql.dialects.DbmsExtension;
import com.intellij.sql.psi.SqlRoutineDefinition;

public abstract class SqlMembersHelper {
  public static final DbmsExtension<SqlMembersHelper> EP = new DbmsExtension<>();

  public abstract PsiElement generateImplementation(SqlRoutineDefinition header);
}
