// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

public class Alarm {
  public enum ThreadToUse {SWING_THREAD, POOLED_THREAD}
}
