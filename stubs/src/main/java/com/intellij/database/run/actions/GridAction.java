// Stand-in for the database host: only the members this program calls.
package com.intellij.database.run.actions;

/** An action on a data grid. */
public interface GridAction {
}
