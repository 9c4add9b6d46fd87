// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public enum ThreeState {
  YES, NO, UNSURE;

  public static ThreeState fromBoolean(boolean value) {
    return value ? YES : NO;
  }

  public static ThreeState merge(java.util.Collection<ThreeState> states) {
    ThreeState result = null;
    for (ThreeState state : states) {
      if (result == null) result = state;
      else if (result != state) return UNSURE;
    }
    return result == null ? UNSURE : result;
  }

  public boolean toBoolean() {
    return this == YES;
  }
}
