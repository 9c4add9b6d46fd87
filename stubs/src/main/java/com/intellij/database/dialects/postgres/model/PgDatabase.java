// Stand-in for the database host: only the members this program calls.
package com.intellij.database.dialects.postgres.model;

import com.intellij.database.model.ObjectKind;
import com.intellij.database.model.basic.BasicModIdentifiedElement;
import com.intellij.database.model.families.ModNamingFamily;
import java.util.ArrayList;
import java.util.List;

public class PgDatabase extends BasicModIdentifiedElement {
  public PgDatabase() {
    super(ObjectKind.DATABASE);
  }

  private final List<String> myLanguages = new ArrayList<>();
  private final ModNamingFamily<PgEventTrigger> myEventTriggers = new ModNamingFamily<>(PgEventTrigger::new);

  public List<String> getLanguages() {
    return myLanguages;
  }

  public ModNamingFamily<PgEventTrigger> getEventTriggers() {
    return myEventTriggers;
  }
}
