// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresbase.model;

import com.intellij.database.model.ObjectKind;

public abstract class PgBaseTable extends PgBaseLikeStoredTable {
  protected PgBaseTable(ObjectKind kind) {
    super(kind);
  }
}
