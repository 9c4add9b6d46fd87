// Stand-in for the database host: only the members this program calls.
package com.intellij.database.model.families;

import com.intellij.database.model.basic.BasicModIdentifiedElement;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.function.Supplier;

/** The children of one kind, found by name or object id; renewing makes or updates a child. */
public class ModNamingFamily<T extends BasicModIdentifiedElement> extends ArrayList<T> {
  private final Supplier<? extends T> myFactory;

  public ModNamingFamily(Supplier<? extends T> factory) {
    myFactory = factory;
  }

  public T get(String name) {
    for (T t : this) if (t.getName().equals(name)) return t;
    return null;
  }

  public T getByObjectId(long id) {
    for (T t : this) if (t.getObjectId() == id) return t;
    return null;
  }

  public T renew(long id, String name) {
    T t = getByObjectId(id);
    if (t == null) {
      t = myFactory.get();
      t.setObjectId(id);
      add(t);
    }
    t.setName(name);
    t.resetSyncPending();
    return t;
  }

  public void markChildrenAsSyncPending() {
    for (T t : this) t.setSyncPending(true);
  }

  public void removeSyncPendingChildren() {
    removeIf(BasicModIdentifiedElement::isSyncPending);
  }

  public void sort() {
    sort(Comparator.comparing(BasicModIdentifiedElement::getName));
  }
}
