// Stand-in for the database host: only the members this program calls.
package com.intellij.database.introspection;

import com.intellij.database.Dbms;
import com.intellij.database.model.ModelFactory;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicElement;
import com.intellij.database.util.Version;

/** Reads a database's metadata into a model. */
public interface DBIntrospector {
  interface Factory {
    boolean isSupported(Version version);

    boolean isIncremental();

    DBIntrospector createIntrospector(DBIntrospectionContext context, Dbms dbms, ModelFactory modelFactory);

    int getVersion(ObjectKind kind);

    boolean isOutdatedCheckSupported(BasicElement element);

    boolean supportsFragmentIntrospection();
  }
}
