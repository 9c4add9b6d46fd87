// Stand-in for the database host: only the members this program calls.
package com.intellij.database.datagrid;

/** A row or column index in the model, and its place in a grid's view. */
public final class ModelIndex<T> {
  private final int myValue;

  private ModelIndex(int value) {
    myValue = value;
  }

  public int asInteger() {
    return myValue;
  }

  /** The view order is the model order here. */
  public ModelIndex<T> toView(CoreGrid grid) {
    return this;
  }
}
