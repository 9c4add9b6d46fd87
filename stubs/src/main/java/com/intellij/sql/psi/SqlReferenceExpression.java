// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

public interface SqlReferenceExpression extends SqlExpression, SqlNameElement {
  SqlExpression getQualifierExpression();

  SqlReferenceElementType getReferenceElementType();
}
