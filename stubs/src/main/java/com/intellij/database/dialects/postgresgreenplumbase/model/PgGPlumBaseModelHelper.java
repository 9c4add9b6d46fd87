// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresgreenplumbase.model;

/** Model rules shared by the PostgreSQL-like dialects. */
public class PgGPlumBaseModelHelper {
  /** A new routine of the dialect's model; none without the dialect's model. */
  public PgGPlumBaseRoutine createRoutine() {
    return null;
  }
}
