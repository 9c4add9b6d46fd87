// Stand-in for the database host: only the members this program calls.
package com.intellij.database.run.ui;

public enum DataAccessType {
  DATA_WITH_MUTATIONS, DATABASE_DATA
}
