// Stand-in for the IDE platform: settled promises, and the error check this program calls.
package org.jetbrains.concurrency;

import com.intellij.openapi.diagnostic.Logger;

public final class Promises {
  /** Logs the error unless it only carries a message for the user; no such error kind is made here, so each is logged. */
  public static boolean errorIfNotMessage(Logger logger, Throwable e) {
    logger.error(e);
    return true;
  }

  public static <T> Promise<T> resolvedPromise(T result) {
    return new Settled<>(result, null);
  }

  public static <T> Promise<T> rejectedPromise(Throwable error) {
    return new Settled<>(null, error);
  }

  /** A promise cancelled before it settled: it is rejected. */
  public static <T> Promise<T> cancelledPromise() {
    return rejectedPromise(new java.util.concurrent.CancellationException());
  }

  /** A settled promise: its handlers run at once. */
  private record Settled<T>(T result, Throwable error) implements Promise<T> {
    @Override
    public Promise<T> onSuccess(java.util.function.Consumer<? super T> handler) {
      if (error == null) handler.accept(result);
      return this;
    }

    @Override
    public Promise<T> onError(java.util.function.Consumer<? super Throwable> handler) {
      if (error != null) handler.accept(error);
      return this;
    }
  }
}
