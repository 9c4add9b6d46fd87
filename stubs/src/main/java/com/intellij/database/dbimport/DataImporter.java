// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dbimport;

/** Imports data into a table. */
public interface DataImporter {
}
