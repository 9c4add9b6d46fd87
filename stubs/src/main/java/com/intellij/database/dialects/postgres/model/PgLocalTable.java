// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.model.families.ModNamingFamily;
import com.intellij.database.model.properties.references.BasicReference;

public class PgLocalTable extends PgTable {
  private BasicReference myAccessMethodRef;
  private String myPartitionKey;

  public BasicReference getAccessMethodRef() {
    return myAccessMethodRef;
  }

  public void setAccessMethodRef(BasicReference value) {
    myAccessMethodRef = value;
  }

  public String getPartitionKey() {
    return myPartitionKey;
  }

  public void setPartitionKey(String value) {
    myPartitionKey = value;
  }

  private final ModNamingFamily<PgSecurityPolicy> mySecurityPolicies = new ModNamingFamily<>(PgSecurityPolicy::new);

  public ModNamingFamily<PgSecurityPolicy> getSecurityPolicies() {
    return mySecurityPolicies;
  }
}
