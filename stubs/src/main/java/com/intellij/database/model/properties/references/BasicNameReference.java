// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model.properties.references;

public final class BasicNameReference implements BasicReference {
  private final String myName;

  private BasicNameReference(String name) {
    myName = name;
  }

  public static BasicNameReference create(String name) {
    return new BasicNameReference(name);
  }

  public String getName() {
    return myName;
  }
}
