// Stand-in for the database host: only the members this program calls.
package com.intellij.database.extractors;

public final class ExtractorsUtil {
  /** The number as it is; the host's unit formatting is not here. */
  public static String getPresentableSize(long size) {
    return String.valueOf(size);
  }
}
