// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgres.model.properties.PgIdentityKind;
import com.intellij.database.dialects.postgresbase.model.PgBaseLikeColumn;
import com.intellij.database.model.ObjectKind;

public class PgLocalTableColumn extends PgBaseLikeColumn {
  private PgIdentityKind myIdentityKind;

  public PgLocalTableColumn() {
    super(ObjectKind.COLUMN);
  }

  public PgIdentityKind getIdentityKind() {
    return myIdentityKind;
  }

  public void setIdentityKind(PgIdentityKind value) {
    myIdentityKind = value;
  }
}
