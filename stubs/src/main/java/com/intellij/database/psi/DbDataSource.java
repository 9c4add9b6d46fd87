// Stand-in for the database host: only the members this program calls.
package com.intellij.database.psi;

import com.intellij.database.model.DasObject;
import java.util.function.Function;

public interface DbDataSource extends DbElement {
  /** Maps model objects to their elements. */
  Function<Object, Object> mapper();

  DbElement findElement(DasObject object);
}
