// Stand-in for the database host: only the members this program calls.
package com.intellij.database.remote.jdbc.helpers;

public final class JdbcNativeUtil {
  public interface ThrowableRunnable {
    void run() throws Exception;
  }

  /** Runs the action, ignoring what it throws. */
  public static void performSafe(ThrowableRunnable action) {
    try {
      action.run();
    }
    catch (Exception ignored) {
    }
  }
}
