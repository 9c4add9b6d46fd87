// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresbase.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;

public abstract class PgBaseDefType extends BasicModIdentifiedElement {
  protected PgBaseDefType(ObjectKind kind) {
    super(kind);
  }
}
