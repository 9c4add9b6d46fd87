// Stand-in for the IDE platform: a result that may come later; one that never settles tells nobody.
package org.jetbrains.concurrency;

import java.util.function.Consumer;

public interface Promise<T> {
  default Promise<T> onSuccess(Consumer<? super T> handler) {
    return this;
  }

  default Promise<T> onError(Consumer<? super Throwable> handler) {
    return this;
  }
}
