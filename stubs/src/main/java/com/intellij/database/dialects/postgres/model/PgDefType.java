// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgres.model.properties.PgDataTypeSubCategory;
import com.intellij.database.dialects.postgresbase.model.PgBaseDefType;
import com.intellij.database.model.ObjectKind;

public class PgDefType extends PgBaseDefType {
  private PgDataTypeSubCategory mySubCategory;

  public PgDefType() {
    super(ObjectKind.OBJECT_TYPE);
  }

  public PgDataTypeSubCategory getSubCategory() {
    return mySubCategory;
  }

  public void setSubCategory(PgDataTypeSubCategory value) {
    mySubCategory = value;
  }
}
