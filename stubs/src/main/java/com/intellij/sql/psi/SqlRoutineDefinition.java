// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import java.util.List;

public interface SqlRoutineDefinition extends SqlDefinition {
  List<SqlElement> getBody();
}
