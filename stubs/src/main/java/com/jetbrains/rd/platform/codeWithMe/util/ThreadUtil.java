// Stand-in for the remote-development platform's thread helpers: only the members this program calls.
package com.jetbrains.rd.platform.codeWithMe.util;

public final class ThreadUtil {
  private ThreadUtil() {
  }

  /** Interrupts the thread and waits a second for it to end. */
  public static void gracefullyJoinThread(Thread thread) {
    thread.interrupt();
    try {
      thread.join(1000);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }
  }
}
