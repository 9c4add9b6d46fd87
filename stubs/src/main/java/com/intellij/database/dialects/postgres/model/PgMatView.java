// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresbase.model.PgBaseLikeStoredTable;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.properties.references.BasicReference;

public class PgMatView extends PgBaseLikeStoredTable {
  private BasicReference myTablespaceRef;

  public PgMatView() {
    super(ObjectKind.MAT_VIEW);
  }

  public BasicReference getTablespaceRef() {
    return myTablespaceRef;
  }

  public void setTablespaceRef(BasicReference value) {
    myTablespaceRef = value;
  }
}
