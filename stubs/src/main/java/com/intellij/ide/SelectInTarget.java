// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.ide;

public interface SelectInTarget {
  default String getMinorViewId() {
    return null;
  }

  default float getWeight() {
    return 0;
  }
}
