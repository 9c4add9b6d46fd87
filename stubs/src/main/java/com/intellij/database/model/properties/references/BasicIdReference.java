// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model.properties.references;

public final class BasicIdReference implements BasicReference {
  private final long myId;

  private BasicIdReference(long id) {
    myId = id;
  }

  public static BasicIdReference create(long id) {
    return new BasicIdReference(id);
  }

  public long getId() {
    return myId;
  }
}
