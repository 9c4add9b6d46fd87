// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.psi;

import com.intellij.database.model.ObjectKind;

public interface SqlCreateStatement extends SqlDefinition {
  ObjectKind getKind();
}
