// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresbase.model.PgBaseTable;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;
import com.intellij.database.model.families.ModNamingFamily;

public class PgSchema extends BasicModIdentifiedElement {
  public PgSchema() {
    super(ObjectKind.SCHEMA);
  }

  private final ModNamingFamily<PgBaseTable> myTables = new ModNamingFamily<>(PgLocalTable::new);

  public ModNamingFamily<PgBaseTable> getTables() {
    return myTables;
  }
}
