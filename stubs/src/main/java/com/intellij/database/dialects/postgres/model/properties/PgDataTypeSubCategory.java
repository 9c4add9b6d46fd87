// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model.properties;

public enum PgDataTypeSubCategory {
  NONE, OTHER;

  /** The sub-category of a catalog type category; the categories are not told apart here. */
  public static PgDataTypeSubCategory of(Character category) {
    return category == null ? NONE : OTHER;
  }
}
