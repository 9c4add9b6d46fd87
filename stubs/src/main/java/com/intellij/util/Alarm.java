// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.Disposer;
import java.util.ArrayList;
import java.util.List;

public class Alarm implements Disposable {
  public enum ThreadToUse {SWING_THREAD, POOLED_THREAD}

  private final List<Runnable> myRequests = new ArrayList<>();
  private volatile boolean myDisposed;

  public Alarm() {
  }

  public Alarm(Disposable parentDisposable) {
    Disposer.register(parentDisposable, this);
  }

  /** The host's scheduler is not here: the alarm keeps its requests and runs none. */
  public synchronized void addRequest(Runnable request, int delayMillis, ModalityState modalityState) {
    if (!myDisposed) myRequests.add(request);
  }

  public boolean isDisposed() {
    return myDisposed;
  }

  @Override
  public synchronized void dispose() {
    myDisposed = true;
    myRequests.clear();
  }
}
