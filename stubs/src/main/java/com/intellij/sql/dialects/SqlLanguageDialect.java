// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects;

import com.intellij.database.Dbms;
import com.intellij.lang.Language;

public class SqlLanguageDialect extends Language {
  private final Dbms myDbms;

  public SqlLanguageDialect(String id, Dbms dbms) {
    super(id);
    myDbms = dbms;
  }

  public Dbms getDbms() {
    return myDbms;
  }
}
