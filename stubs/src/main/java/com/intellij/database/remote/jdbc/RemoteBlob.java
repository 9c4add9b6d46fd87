// Stand-in for the database host: only the members this program calls.
package com.intellij.database.remote.jdbc;

public interface RemoteBlob {
  long length() throws Exception;

  byte[] getBytes(long pos, int length) throws Exception;

  void free() throws Exception;
}
