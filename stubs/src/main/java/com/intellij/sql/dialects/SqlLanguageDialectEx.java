// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects;

import com.intellij.database.Dbms;
import com.intellij.psi.tree.IElementType;
import com.intellij.sql.psi.SqlFile;

public class SqlLanguageDialectEx extends SqlLanguageDialect {
  public SqlLanguageDialectEx(String id, Dbms dbms) {
    super(id, dbms);
  }

  public boolean isSpecialFunctionReference(IElementType type) {
    return false;
  }

  /** The statement delimiter in force at the offset. */
  public String getDelimiterAt(SqlFile file, int offset) {
    return ";";
  }
}
