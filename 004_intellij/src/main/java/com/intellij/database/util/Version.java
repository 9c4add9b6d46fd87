package com.intellij.database.util;

import java.util.Arrays;

/**
 * A server version, compared part by part; missing parts count as 0. Version 0.0 stands for an
 * unknown version.
 */
public final class Version {
  private final int[] myParts;

  public Version(int... parts) {
    myParts = parts.clone();
  }

  private int part(int i) {
    return i < myParts.length ? myParts[i] : 0;
  }

  private int compareTo(int... parts) {
    for (int i = 0; i < Math.max(myParts.length, parts.length); i++) {
      int other = i < parts.length ? parts[i] : 0;
      if (part(i) != other) return Integer.compare(part(i), other);
    }
    return 0;
  }

  public boolean less(int... parts) {
    return compareTo(parts) < 0;
  }

  public boolean isOrGreater(int... parts) {
    return compareTo(parts) >= 0;
  }

  /** Equal in the given leading parts only. */
  public boolean eqCoarse(int... parts) {
    for (int i = 0; i < parts.length; i++) {
      if (part(i) != parts[i]) return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return String.join(".", Arrays.stream(myParts).mapToObj(String::valueOf).toArray(String[]::new));
  }
}
