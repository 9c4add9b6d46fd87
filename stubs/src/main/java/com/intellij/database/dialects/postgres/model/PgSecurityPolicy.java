// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.dialects.postgres.model.properties.PgSecurityPolicyOperationType;
import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;
import com.intellij.database.model.properties.references.BasicIdReference;
import java.util.List;

public class PgSecurityPolicy extends BasicModIdentifiedElement {
  private long myStateNumber;
  private boolean myPermissive;
  private List<BasicIdReference> myRoleRefs;
  private PgSecurityPolicyOperationType myOperationType;
  private String myUsingExpression;
  private String myCheckExpression;

  public PgSecurityPolicy() {
    super(ObjectKind.SECURITY_POLICY);
  }

  public long getStateNumber() {
    return myStateNumber;
  }

  public void setStateNumber(long value) {
    myStateNumber = value;
  }

  public boolean isPermissive() {
    return myPermissive;
  }

  public void setPermissive(boolean value) {
    myPermissive = value;
  }

  public List<BasicIdReference> getRoleRefs() {
    return myRoleRefs;
  }

  public void setRoleRefs(List<BasicIdReference> value) {
    myRoleRefs = value;
  }

  public PgSecurityPolicyOperationType getOperationType() {
    return myOperationType;
  }

  public void setOperationType(PgSecurityPolicyOperationType value) {
    myOperationType = value;
  }

  public String getUsingExpression() {
    return myUsingExpression;
  }

  public void setUsingExpression(String value) {
    myUsingExpression = value;
  }

  public String getCheckExpression() {
    return myCheckExpression;
  }

  public void setCheckExpression(String value) {
    myCheckExpression = value;
  }
}
