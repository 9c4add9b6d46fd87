// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgresgreenplumbase.model.PgGPlumBaseIndex;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.properties.references.BasicIdReference;
import java.util.List;

public class PgIndex extends PgGPlumBaseIndex {
  private List<BasicIdReference> myAncestorRefs;
  private boolean myNullsNotDistinct;

  public PgIndex() {
    super(ObjectKind.INDEX);
  }

  public List<BasicIdReference> getAncestorRefs() {
    return myAncestorRefs;
  }

  public void setAncestorRefs(List<BasicIdReference> value) {
    myAncestorRefs = value;
  }

  public boolean isNullsNotDistinct() {
    return myNullsNotDistinct;
  }

  public void setNullsNotDistinct(boolean value) {
    myNullsNotDistinct = value;
  }
}
