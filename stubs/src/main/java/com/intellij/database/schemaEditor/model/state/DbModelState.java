// Stand-in for the database host: only the members this program calls.
package com.intellij.database.schemaEditor.model.state;

/** The state an editor of an object's property edits. */
public interface DbModelState {
}
