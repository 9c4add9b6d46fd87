// Stand-in for the database host: only the members this program calls.
package com.intellij.database.types;

public final class DasTypeSystemBase {
  public static final DasType UNKNOWN = new DasType("unknown");
}
