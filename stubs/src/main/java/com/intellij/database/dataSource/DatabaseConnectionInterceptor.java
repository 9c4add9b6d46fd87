// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource;

import java.util.Map;
import java.util.Properties;

public interface DatabaseConnectionInterceptor {
  /**
   * A connection about to be opened: where to, and the properties the driver gets.
   */
  final class ProtoConnection {
    private final DatabaseConnectionPoint myConnectionPoint;
    private final String myUrl;
    private final Properties myConnectionProperties = new Properties();
    private final Map<String, String> myVmEnv;

    public ProtoConnection(DatabaseConnectionPoint connectionPoint, String url) {
      myConnectionPoint = connectionPoint;
      myUrl = url;
      myVmEnv = connectionPoint.getDataSource().getVmEnv();
    }

    public DatabaseConnectionPoint getConnectionPoint() {
      return myConnectionPoint;
    }

    public String getUrl() {
      return myUrl;
    }

    public Properties getConnectionProperties() {
      return myConnectionProperties;
    }

    public Map<String, String> getVmEnv() {
      return myVmEnv;
    }
  }
}
