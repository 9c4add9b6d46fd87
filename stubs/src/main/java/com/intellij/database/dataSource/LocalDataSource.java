// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource;

import com.intellij.database.Dbms;
import java.util.HashMap;
import java.util.Map;

/**
 * A data source as the user configured it.
 */
public class LocalDataSource implements DatabaseConnectionPoint, DatabaseConnectionConfig {
  private final Dbms myDbms;
  private String myUsername;
  private final Map<String, String> myVmEnv = new HashMap<>();

  public LocalDataSource(Dbms dbms) {
    myDbms = dbms;
  }

  @Override
  public Dbms getDbms() {
    return myDbms;
  }

  @Override
  public DatabaseDriver getDatabaseDriver() {
    // This stub has no driver, so callers always get null.
    return null;
  }

  @Override
  public LocalDataSource getDataSource() {
    return this;
  }

  public String getUsername() {
    return myUsername;
  }

  public void setUsername(String username) {
    myUsername = username;
  }

  public Map<String, String> getVmEnv() {
    return myVmEnv;
  }

  public static String getUsername(DatabaseConnectionPoint point) {
    return point.getDataSource().getUsername();
  }

  public static void setUsername(DatabaseConnectionConfig config, String username) {
    // Configs that are not LocalDataSource are left unchanged.
    if (config instanceof LocalDataSource) ((LocalDataSource)config).setUsername(username);
  }
}
