// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.concurrency;

public final class ThreadingAssertions {
  /** There is no read lock here to check. */
  public static void softAssertReadAccess() {
  }
}
