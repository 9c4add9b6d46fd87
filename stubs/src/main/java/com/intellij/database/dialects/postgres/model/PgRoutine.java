// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgres.model.properties.PgRoutineConcurrencyKind;
import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseRoutine;

public class PgRoutine extends PgGPlumBaseRoutine {
  private PgRoutineConcurrencyKind myConcurrencyKind;
  private boolean myWindow;
  private float myRows;
  private boolean myWithSqlBody;

  public PgRoutineConcurrencyKind getConcurrencyKind() {
    return myConcurrencyKind;
  }

  public void setConcurrencyKind(PgRoutineConcurrencyKind value) {
    myConcurrencyKind = value;
  }

  public boolean isWindow() {
    return myWindow;
  }

  public void setWindow(boolean value) {
    myWindow = value;
  }

  public float getRows() {
    return myRows;
  }

  public void setRows(float value) {
    myRows = value;
  }

  public boolean isWithSqlBody() {
    return myWithSqlBody;
  }

  public void setWithSqlBody(boolean value) {
    myWithSqlBody = value;
  }
}
