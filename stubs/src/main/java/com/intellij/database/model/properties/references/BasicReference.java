// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model.properties.references;

/** A reference to another model element. */
public interface BasicReference {
}
