// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

/** A table child over columns: a key, a foreign key, an index. */
public interface DasTableKey extends DasObject {
  MultiRef<? extends DasTypedObject> getColumnsRef();
}
