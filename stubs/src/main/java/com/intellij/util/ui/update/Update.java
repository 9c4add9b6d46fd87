// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.ui.update;

public abstract class Update implements Runnable {
  private final Object myIdentity;

  public Update(Object identity) {
    myIdentity = identity;
  }

  public static Update create(Object identity, Runnable runnable) {
    return new Update(identity) {
      @Override
      public void run() {
        runnable.run();
      }
    };
  }

  /** Whether this update makes the given one needless. */
  public boolean canEat(Update update) {
    return false;
  }

  public Object getIdentity() {
    return myIdentity;
  }
}
