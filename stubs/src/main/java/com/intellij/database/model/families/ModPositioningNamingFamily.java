// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model.families;

import com.intellij.database.model.basic.BasicModIdentifiedElement;
import java.util.function.Supplier;

/** A family whose children keep their positions. */
public class ModPositioningNamingFamily<T extends BasicModIdentifiedElement> extends ModNamingFamily<T> {
  public ModPositioningNamingFamily(Supplier<? extends T> factory) {
    super(factory);
  }
}
