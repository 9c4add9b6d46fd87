// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model;

/** Makes the models introspectors fill. */
public interface ModelFactory {
}
