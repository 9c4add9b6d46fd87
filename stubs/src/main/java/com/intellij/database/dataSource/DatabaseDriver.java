// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource;

import java.util.Map;

public interface DatabaseDriver {
  Map<String, String> getVmEnv();

  LocalDataSource createDataSource(String name);
}
