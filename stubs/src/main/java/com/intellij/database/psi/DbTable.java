// Stand-in for the database host: only the members this program calls.
package com.intellij.database.psi;

public interface DbTable extends DbElement {
}
