// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import java.util.concurrent.Callable;

/** There is no write lock here: a read action runs at once. */
public final class ReadAction {
  public static void run(Runnable action) {
    action.run();
  }

  public static <T> NonBlockingReadAction<T> nonBlocking(Callable<? extends T> task) {
    return new NonBlockingReadAction<>(task);
  }
}
