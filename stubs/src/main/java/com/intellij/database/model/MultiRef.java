// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

import java.util.List;

/** References to several objects, by name. */
public interface MultiRef<T> {
  List<String> names();
}
