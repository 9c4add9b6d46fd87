// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgresgreenplumbase.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;

public abstract class PgGPlumBaseTrigger extends BasicModIdentifiedElement {
  protected PgGPlumBaseTrigger(ObjectKind kind) {
    super(kind);
  }
}
