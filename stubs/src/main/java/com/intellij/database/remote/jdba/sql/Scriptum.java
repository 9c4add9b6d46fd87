// Stand-in for the database host: only the members this program calls.
package com.intellij.database.remote.jdba.sql;

/** The query texts kept beside a class; none is kept here. */
public final class Scriptum {
  private final Class<?> myOwner;

  private Scriptum(Class<?> owner) {
    myOwner = owner;
  }

  public static Scriptum of(Class<?> owner) {
    return new Scriptum(owner);
  }

  public <R> SqlQuery<R> query(String name) {
    return new SqlQuery<>(name);
  }
}
