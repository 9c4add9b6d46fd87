// Stand-in for the database host: only the members this program calls.
package com.intellij.database.remote.jdbc;

public class LobInfo {
  private final long myLength;

  public LobInfo(long length) {
    myLength = length;
  }

  public long getLength() {
    return myLength;
  }
}
