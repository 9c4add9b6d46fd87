// Stand-in for the database host: only the members this program calls.
package com.intellij.database.layoutedQueries;

/** A transaction queries run in. */
public interface DBTransaction {
}
