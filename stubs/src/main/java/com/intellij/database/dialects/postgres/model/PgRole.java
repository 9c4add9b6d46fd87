// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseRole;
import com.intellij.database.model.ObjectKind;

public class PgRole extends PgGPlumBaseRole {
  private boolean myReplication;
  private boolean myBypassRls;

  public PgRole() {
    super(ObjectKind.ROLE);
  }

  public boolean isReplication() {
    return myReplication;
  }

  public void setReplication(boolean value) {
    myReplication = value;
  }

  public boolean isBypassRls() {
    return myBypassRls;
  }

  public void setBypassRls(boolean value) {
    myBypassRls = value;
  }
}
