// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseModelHelper;

public class PgModelHelper extends PgGPlumBaseModelHelper {
  public static final PgModelHelper INSTANCE = new PgModelHelper();

  @Override
  public PgRoutine createRoutine() {
    return new PgRoutine();
  }
}
