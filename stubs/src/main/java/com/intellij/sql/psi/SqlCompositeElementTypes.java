// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;
import java.util.Set;

public interface SqlCompositeElementTypes {
  IElementType SQL_ODBC_DATE = new IElementType("SQL_ODBC_DATE", null);
  IElementType SQL_ODBC_TIME = new IElementType("SQL_ODBC_TIME", null);
  IElementType SQL_ODBC_TIMESTAMP = new IElementType("SQL_ODBC_TIMESTAMP", null);
  Set<IElementType> ODBC_DATE_TIME_TYPES = Set.of(SQL_ODBC_DATE, SQL_ODBC_TIME, SQL_ODBC_TIMESTAMP);
}
