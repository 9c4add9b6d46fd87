// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress;

public final class ProgressManager {
  /** Null: no progress is shown here. */
  public static ProgressIndicator getGlobalProgressIndicator() {
    return null;
  }

  /** Nothing cancels work here. */
  public static void checkCanceled() {
  }
}
