// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model.properties;

public enum PgIdentityKind {
  ALWAYS, BY_DEFAULT;

  /** The kind of a catalog code: 'a' always, 'd' by default; null for others. */
  public static PgIdentityKind valueFor(char code) {
    return code == 'a' ? ALWAYS : code == 'd' ? BY_DEFAULT : null;
  }
}
