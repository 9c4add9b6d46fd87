// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;
import com.intellij.database.util.Version;

public class PgRoot extends BasicModIdentifiedElement {
  private Version myServerVersion;

  public PgRoot() {
    super(ObjectKind.NONE);
  }

  public Version getServerVersion() {
    return myServerVersion;
  }

  public void setServerVersion(Version value) {
    myServerVersion = value;
  }
}
