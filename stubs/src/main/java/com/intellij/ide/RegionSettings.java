// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide;

public final class RegionSettings {
  /** The region the user chose; none is chosen here. */
  public static Region getRegion() {
    return Region.NOT_SET;
  }
}
