// Stand-in for the database host: only the members this program calls.
package com.intellij.database;

/**
 * A database kind; each kind keeps the family it belongs to.
 */
public final class Dbms {
  public static final Dbms POSTGRES = new Dbms("POSTGRES", null);
  public static final Dbms COCKROACH = new Dbms("COCKROACH", POSTGRES);
  public static final Dbms GREENPLUM = new Dbms("GREENPLUM", POSTGRES);
  public static final Dbms ORACLE = new Dbms("ORACLE", null);
  public static final Dbms MONGO = new Dbms("MONGO", null);
  public static final Dbms MSSQL = new Dbms("MSSQL", null);
  public static final Dbms UNKNOWN = new Dbms("UNKNOWN", null);

  private final String myName;
  private final Dbms myFamily;

  private Dbms(String name, Dbms family) {
    myName = name;
    myFamily = family == null ? this : family;
  }

  public boolean is(Dbms dbms) {
    return this == dbms;
  }

  public boolean isPostgres() {
    return myFamily == POSTGRES;
  }

  public boolean isOracle() {
    return myFamily == ORACLE;
  }

  public boolean isMongo() {
    return myFamily == MONGO;
  }

  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    return myName;
  }
}
