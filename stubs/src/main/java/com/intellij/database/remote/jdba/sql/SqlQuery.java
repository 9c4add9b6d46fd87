// Stand-in for the database host: only the members this program calls.
package com.intellij.database.remote.jdba.sql;

/** A query whose result has the type R. */
public final class SqlQuery<R> {
  private final String myName;

  public SqlQuery(String name) {
    myName = name;
  }

  public String getName() {
    return myName;
  }
}
