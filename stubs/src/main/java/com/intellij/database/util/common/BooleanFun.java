// Stand-in for the database host: only the members this program calls.
package com.intellij.database.util.common;

public final class BooleanFun {
  public static int countNonNulls(Object... objects) {
    int count = 0;
    for (Object o : objects) if (o != null) count++;
    return count;
  }
}
