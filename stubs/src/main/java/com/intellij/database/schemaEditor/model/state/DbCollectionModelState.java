// Stand-in for the database host: only the members this program calls.
package com.intellij.database.schemaEditor.model.state;

/** The state of a collection property. */
public class DbCollectionModelState implements DbModelState {
  /** This state, as the state of the property the key names. */
  @SuppressWarnings("unchecked")
  public <T> T tryCast(Object key) {
    return (T)this;
  }
}
