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

  private static final ProgressManager INSTANCE = new ProgressManager();

  public static ProgressManager getInstance() {
    return INSTANCE;
  }

  /** Runs the process in the calling thread; nothing cancels it here. */
  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled,
                                                     com.intellij.openapi.project.Project project) {
    process.run();
    return true;
  }
}
