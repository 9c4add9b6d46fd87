// Stand-in for the SQL language host: only the members this program calls.
package com.intellij.sql.dialects;

import com.intellij.database.Dbms;
import java.util.HashMap;
import java.util.Map;

/** The implementations of one extension point, one per database kind. */
public final class DbmsExtension<T> {
  private final Map<Dbms, T> myImplementations = new HashMap<>();

  public void register(Dbms dbms, T implementation) {
    myImplementations.put(dbms, implementation);
  }

  public T forDbms(Dbms dbms) {
    return myImplementations.get(dbms);
  }
}
