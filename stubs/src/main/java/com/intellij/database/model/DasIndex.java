// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

public interface DasIndex extends DasTableKey {
  Sorting getColumnSorting(String column);

  boolean isUnique();

  boolean isFunctionBased();

  enum Sorting { NONE, ASCENDING, DESCENDING }
}
