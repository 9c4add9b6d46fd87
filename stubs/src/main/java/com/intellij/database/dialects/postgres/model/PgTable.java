// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresbase.model.PgBaseTable;
import com.intellij.database.model.ObjectKind;

public class PgTable extends PgBaseTable {
  private String myPartitionExpression;

  public PgTable() {
    super(ObjectKind.TABLE);
  }

  public String getPartitionExpression() {
    return myPartitionExpression;
  }

  public void setPartitionExpression(String value) {
    myPartitionExpression = value;
  }
}
