// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource;

import com.intellij.database.Dbms;

public interface DatabaseConnectionPoint {
  Dbms getDbms();

  DatabaseDriver getDatabaseDriver();

  LocalDataSource getDataSource();
}
