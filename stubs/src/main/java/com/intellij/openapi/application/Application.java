// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application;

import java.util.concurrent.Future;

import java.util.concurrent.CompletableFuture;

import com.intellij.openapi.components.ComponentManager;

public interface Application extends ComponentManager {
  boolean isUnitTestMode();

  /** There is no display here. */
  default boolean isHeadlessEnvironment() {
    return true;
  }

  /** Keeps the listener until the parent is disposed. */
  void addApplicationListener(ApplicationListener listener, com.intellij.openapi.Disposable parent);

  void invokeLater(Runnable runnable);

  default void invokeLater(Runnable runnable, ModalityState state) {
    invokeLater(runnable);
  }

  default Future<?> executeOnPooledThread(Runnable action) {
    return CompletableFuture.runAsync(action);
  }

  default void invokeAndWait(Runnable runnable) {
    runnable.run();
  }

  default void invokeAndWait(Runnable runnable, ModalityState modalityState) {
    runnable.run();
  }

  default void runWriteAction(Runnable action) {
    action.run();
  }

  default <T, E extends Throwable> T runWriteAction(com.intellij.openapi.util.ThrowableComputable<T, E> computation) throws E {
    return computation.compute();
  }

  /** The host is not exited from here. */
  default void exit(boolean force, boolean exitConfirmed, boolean restart) {
  }
}
