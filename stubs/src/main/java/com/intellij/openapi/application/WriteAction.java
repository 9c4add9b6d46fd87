// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import com.intellij.util.ThrowableRunnable;

public final class WriteAction {
  /** There is one thread model here: the action runs at once. */
  public static <E extends Throwable> void run(ThrowableRunnable<E> action) throws E {
    action.run();
  }
}
