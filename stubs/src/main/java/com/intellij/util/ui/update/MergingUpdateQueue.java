// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui.update;

import com.intellij.openapi.Disposable;
import com.intellij.util.Alarm;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import javax.swing.JComponent;

/** Updates with the same identity that are queued within the merge time run once, on a pooled thread. */
public class MergingUpdateQueue {
  public static final javax.swing.JComponent ANY_COMPONENT = new javax.swing.JComponent() { };

  private int myMergingTimeSpan;
  private final Map<Object, Update> myPending = new LinkedHashMap<>();

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent,
                            JComponent activationComponent, Alarm.ThreadToUse thread) {
    myMergingTimeSpan = mergingTimeSpan;
  }

  /**
   * The dispatch-thread flag is ignored, so a true value still runs updates on a pooled thread,
   * where the platform runs them on the event dispatch thread.
   */
  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent, Disposable parent,
                            JComponent activationComponent, boolean executeInDispatchThread) {
    myMergingTimeSpan = mergingTimeSpan;
  }

  public MergingUpdateQueue(String name, int mergingTimeSpan, boolean isActive, JComponent modalityStateComponent) {
    myMergingTimeSpan = mergingTimeSpan;
  }

  public void setMergingTimeSpan(int timeSpan) {
    myMergingTimeSpan = timeSpan;
  }

  public void queue(Update update) {
    synchronized (myPending) {
      // Only equal identities merge here; canEat is never consulted, unlike the platform, which
      // drops updates another one eats.
      if (myPending.put(update.getIdentity(), update) != null) return;
    }
    CompletableFuture.delayedExecutor(myMergingTimeSpan, java.util.concurrent.TimeUnit.MILLISECONDS).execute(() -> {
      Update last;
      synchronized (myPending) {
        last = myPending.get(update.getIdentity());
      }
      if (last == null) return;
      try {
        last.run();
      }
      finally {
        synchronized (myPending) {
          myPending.remove(update.getIdentity());
        }
      }
    });
  }

  /** Queued updates that have not run yet are dropped. */
  public void cancelAllUpdates() {
    synchronized (myPending) {
      myPending.clear();
    }
  }

  public boolean isEmpty() {
    synchronized (myPending) {
      return myPending.isEmpty();
    }
  }
}
