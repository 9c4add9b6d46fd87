// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import java.util.List;

public interface SqlAlterStatement extends SqlElement {
  SqlReferenceExpression getAlterTargetReference();

  List<SqlAlterInstruction> getAlterInstructions();
}
