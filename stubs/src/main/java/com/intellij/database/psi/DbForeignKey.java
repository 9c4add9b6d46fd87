// Stand-in for the database host: only the members this program calls.
package com.intellij.database.psi;

import com.intellij.database.model.DasForeignKey;

public interface DbForeignKey extends DbElement, DasForeignKey {
  @Override
  DbTable getRefTable();
}
