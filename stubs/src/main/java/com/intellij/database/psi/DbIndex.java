// Stand-in for the database host: only the members this program calls.
package com.intellij.database.psi;

import com.intellij.database.model.DasIndex;

public interface DbIndex extends DbElement, DasIndex {
}
