// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.progress;

import com.intellij.openapi.project.Project;
import javax.swing.JComponent;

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

  /** Runs the task on a pooled thread; no progress is shown here. */
  public void run(Task task) {
    java.util.concurrent.CompletableFuture.runAsync(() -> task.run(null));
  }

  public ProgressIndicator getProgressIndicator() {
    return null;
  }

  /** Runs the process on this thread; no progress is shown here. */
  public void runProcess(Runnable process, ProgressIndicator indicator) {
    process.run();
  }

  public void executeProcessUnderProgress(Runnable process, ProgressIndicator indicator) {
    process.run();
  }

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project) {
    process.run();
    return true;
  }

  public boolean runProcessWithProgressSynchronously(Runnable process, String title, boolean canBeCanceled, Project project,
                                                     JComponent parentComponent) {
    return runProcessWithProgressSynchronously(process, title, canBeCanceled, project);
  }
}
