// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model.properties;

public enum PgRoutineConcurrencyKind {
  VOLATILE, STABLE, IMMUTABLE;

  /** The kind of a catalog code: 's' stable, 'i' immutable, else volatile. */
  public static PgRoutineConcurrencyKind of(Character code) {
    return code == null ? VOLATILE : code == 's' ? STABLE : code == 'i' ? IMMUTABLE : VOLATILE;
  }
}
