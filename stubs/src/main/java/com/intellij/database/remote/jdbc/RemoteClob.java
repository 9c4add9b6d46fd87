// Stand-in for the database host: only the members this program calls.
package com.intellij.database.remote.jdbc;

public interface RemoteClob {
  long length() throws Exception;

  String getSubString(long pos, int length) throws Exception;

  void free() throws Exception;
}
