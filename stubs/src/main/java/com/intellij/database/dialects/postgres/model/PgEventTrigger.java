// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;
import com.intellij.database.model.properties.references.BasicReference;
import java.util.Set;

public class PgEventTrigger extends BasicModIdentifiedElement {
  private long myStateNumber;
  private Set<String> myTags;
  private String myEvent;
  private BasicReference myCallRoutineRef;
  private boolean myDisabled;

  public PgEventTrigger() {
    super(ObjectKind.NONE);
  }

  public long getStateNumber() {
    return myStateNumber;
  }

  public void setStateNumber(long value) {
    myStateNumber = value;
  }

  public Set<String> getTags() {
    return myTags;
  }

  public void setTags(Set<String> value) {
    myTags = value;
  }

  public String getEvent() {
    return myEvent;
  }

  public void setEvent(String value) {
    myEvent = value;
  }

  public BasicReference getCallRoutineRef() {
    return myCallRoutineRef;
  }

  public void setCallRoutineRef(BasicReference value) {
    myCallRoutineRef = value;
  }

  public boolean isDisabled() {
    return myDisabled;
  }

  public void setDisabled(boolean value) {
    myDisabled = value;
  }
}
