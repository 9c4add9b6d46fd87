// Stand-in for the IDE platform: a read action run on the executor it is submitted to, then finished on the UI thread.
package com.intellij.openapi.application;

import com.intellij.openapi.project.Project;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

public final class NonBlockingReadAction<T> {
  private final Callable<? extends T> myTask;
  private BooleanSupplier myExpired = () -> false;
  private Consumer<? super T> myUiThreadAction;

  NonBlockingReadAction(Callable<? extends T> task) {
    myTask = task;
  }

  public NonBlockingReadAction<T> expireWhen(BooleanSupplier expired) {
    // A later call replaces this condition, while the platform keeps every condition given.
    myExpired = expired;
    return this;
  }

  /** Documents are always committed here. */
  public NonBlockingReadAction<T> withDocumentsCommitted(Project project) {
    return this;
  }

  public NonBlockingReadAction<T> finishOnUiThread(ModalityState modality, Consumer<? super T> uiThreadAction) {
    myUiThreadAction = uiThreadAction;
    return this;
  }

  public CompletableFuture<T> submit(Executor executor) {
    return CompletableFuture.supplyAsync(() -> {
      // On expiry the future completes with null, where the platform cancels the promise.
      if (myExpired.getAsBoolean()) return null;
      try {
        T result = myTask.call();
        if (myUiThreadAction != null && !myExpired.getAsBoolean()) {
          ApplicationManager.getApplication().invokeLater(() -> myUiThreadAction.accept(result));
        }
        return result;
      }
      catch (Exception e) {
        throw new java.util.concurrent.CompletionException(e);
      }
    }, executor);
  }
}
