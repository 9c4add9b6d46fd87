// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model.basic;

import com.intellij.database.model.ObjectKind;

/** A model element with the server's object id, marked while a sync checks whether it still exists. */
public abstract class BasicModIdentifiedElement extends BasicElement {
  private long myObjectId;
  private boolean mySyncPending;

  protected BasicModIdentifiedElement(ObjectKind kind) {
    super(kind);
  }

  public long getObjectId() {
    return myObjectId;
  }

  public void setObjectId(long objectId) {
    myObjectId = objectId;
  }

  public boolean isSyncPending() {
    return mySyncPending;
  }

  public void setSyncPending(boolean syncPending) {
    mySyncPending = syncPending;
  }

  public void resetSyncPending() {
    mySyncPending = false;
  }
}
