// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.psi.tree.IElementType;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Like the keywords, these types get a null language and so fall under Language.ANY rather than
 * the SQL language the host's composite types belong to.
 */
public interface SqlCompositeElementTypes {
  IElementType SQL_AS_QUERY_CLAUSE = new IElementType("SQL_AS_QUERY_CLAUSE", null);
  IElementType SQL_BLOCK_STATEMENT = new IElementType("SQL_BLOCK_STATEMENT", null);
  IElementType SQL_CONSTRAINT_DEFINITION = new IElementType("SQL_CONSTRAINT_DEFINITION", null);
  IElementType SQL_FUNCTION_CALL = new IElementType("SQL_FUNCTION_CALL", null);
  IElementType SQL_LABEL_BACK_REFERENCE = new IElementType("SQL_LABEL_BACK_REFERENCE", null);
  IElementType SQL_LABEL_DEFINITION = new IElementType("SQL_LABEL_DEFINITION", null);
  IElementType SQL_MATERIALIZED_VIEW_REFERENCE = new IElementType("SQL_MATERIALIZED_VIEW_REFERENCE", null);
  IElementType SQL_ON_TARGET_CLAUSE = new IElementType("SQL_ON_TARGET_CLAUSE", null);
  IElementType SQL_PARENTHESIZED_EXPRESSION = new IElementType("SQL_PARENTHESIZED_EXPRESSION", null);
  IElementType SQL_PRIMARY_KEY_DEFINITION = new IElementType("SQL_PRIMARY_KEY_DEFINITION", null);
  IElementType SQL_QUERY_EXPRESSION = new IElementType("SQL_QUERY_EXPRESSION", null);
  IElementType SQL_REFERENCING_CLAUSE = new IElementType("SQL_REFERENCING_CLAUSE", null);
  IElementType SQL_SET_ASSIGNMENT = new IElementType("SQL_SET_ASSIGNMENT", null);
  IElementType SQL_TRIGGER_EVENT_CLAUSE = new IElementType("SQL_TRIGGER_EVENT_CLAUSE", null);
  IElementType SQL_TRIGGER_GRANULARITY_CLAUSE = new IElementType("SQL_TRIGGER_GRANULARITY_CLAUSE", null);
  IElementType SQL_TRIGGER_TIME_CLAUSE = new IElementType("SQL_TRIGGER_TIME_CLAUSE", null);
  IElementType SQL_VARIABLE_DEFINITION = new IElementType("SQL_VARIABLE_DEFINITION", null);
  IElementType SQL_VIEW_REFERENCE = new IElementType("SQL_VIEW_REFERENCE", null);
  IElementType SQL_WHEN_CLAUSE = new IElementType("SQL_WHEN_CLAUSE", null);
  IElementType SQL_EXPRESSION_LIST = new IElementType("SQL_EXPRESSION_LIST", null);
  IElementType SQL_ARGUMENT_LIST = new IElementType("SQL_ARGUMENT_LIST", null);
  IElementType SQL_ANY_CALLABLE_REFERENCE = new IElementType("SQL_ANY_CALLABLE_REFERENCE", null);
  IElementType SQL_ODBC_DATE = new IElementType("SQL_ODBC_DATE", null);
  IElementType SQL_ODBC_TIME = new IElementType("SQL_ODBC_TIME", null);
  IElementType SQL_ODBC_TIMESTAMP = new IElementType("SQL_ODBC_TIMESTAMP", null);
  Set<IElementType> ODBC_DATE_TIME_TYPES = new HashSet<>(List.of(SQL_ODBC_DATE, SQL_ODBC_TIME, SQL_ODBC_TIMESTAMP));
}
