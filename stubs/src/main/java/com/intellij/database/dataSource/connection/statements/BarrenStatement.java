// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dataSource.connection.statements;

/** A statement whose results are not read. */
public interface BarrenStatement<T> {
  boolean execute(T query);
}
