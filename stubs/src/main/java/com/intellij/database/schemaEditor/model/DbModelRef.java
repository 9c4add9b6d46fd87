// Stand-in for the database host: only the members this program calls.
package com.intellij.database.schemaEditor.model;

import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.schemaEditor.model.state.DbModelState;

/** A reference to one property of a model element: its key and state. */
public class DbModelRef<E extends BasicElement, S extends DbModelState> {
  private final Object myModelInternalKey;
  private final S myState;

  public DbModelRef(Object modelInternalKey, S state) {
    myModelInternalKey = modelInternalKey;
    myState = state;
  }

  public Object getModelInternalKey() {
    return myModelInternalKey;
  }

  public S getState() {
    return myState;
  }

  /** The same reference, with the state seen as the given one. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public <T extends DbModelState> DbModelRef<E, T> castState(T state) {
    return (DbModelRef)this;
  }
}
