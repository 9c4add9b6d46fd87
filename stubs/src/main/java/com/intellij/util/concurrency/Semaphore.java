// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.concurrency;

public class Semaphore {
  private int myPermits;

  public synchronized void down() {
    myPermits++;
  }

  public synchronized void up() {
    myPermits--;
    notifyAll();
  }

  public synchronized boolean isUp() {
    return myPermits == 0;
  }
}
