// Stand-in for the database host: only the members this program calls.
package com.intellij.database.introspection;

/** Where an introspection runs. */
public interface DBIntrospectionContext {
}
