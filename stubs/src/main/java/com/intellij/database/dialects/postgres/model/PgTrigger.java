// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseTrigger;
import com.intellij.database.model.ObjectKind;
import java.util.List;

public class PgTrigger extends PgGPlumBaseTrigger {
  private boolean myDeferrable;
  private boolean myInitiallyDeferred;
  private List<Long> myColumnIndices;
  private boolean myConstraint;
  private String myOldTableName;
  private String myNewTableName;

  public PgTrigger() {
    super(ObjectKind.NONE);
  }

  public boolean isDeferrable() {
    return myDeferrable;
  }

  public void setDeferrable(boolean value) {
    myDeferrable = value;
  }

  public boolean isInitiallyDeferred() {
    return myInitiallyDeferred;
  }

  public void setInitiallyDeferred(boolean value) {
    myInitiallyDeferred = value;
  }

  public List<Long> getColumnIndices() {
    return myColumnIndices;
  }

  public void setColumnIndices(List<Long> value) {
    myColumnIndices = value;
  }

  public boolean isConstraint() {
    return myConstraint;
  }

  public void setConstraint(boolean value) {
    myConstraint = value;
  }

  public String getOldTableName() {
    return myOldTableName;
  }

  public void setOldTableName(String value) {
    myOldTableName = value;
  }

  public String getNewTableName() {
    return myNewTableName;
  }

  public void setNewTableName(String value) {
    myNewTableName = value;
  }
}
