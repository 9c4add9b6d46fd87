// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgres.model.properties.PgCheckOption;
import com.intellij.database.dialects.postgresbase.model.PgBaseLikeStoredTable;
import com.intellij.database.model.ObjectKind;

public class PgView extends PgBaseLikeStoredTable {
  private PgCheckOption myCheckOption;

  public PgView() {
    super(ObjectKind.VIEW);
  }

  public PgCheckOption getCheckOption() {
    return myCheckOption;
  }

  public void setCheckOption(PgCheckOption value) {
    myCheckOption = value;
  }
}
