// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

import java.util.HashMap;
import java.util.Map;

/** The introspector version of each object kind; it keeps what is set. */
public class PerObjectVersion {
  private final Map<ObjectKind, Integer> myVersions = new HashMap<>();

  public int get(ObjectKind kind) {
    return myVersions.getOrDefault(kind, 0);
  }

  public void set(ObjectKind kind, int version) {
    myVersions.put(kind, version);
  }
}
