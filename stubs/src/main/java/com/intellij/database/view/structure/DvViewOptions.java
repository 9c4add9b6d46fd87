// Stand-in for the database host: only the members this program calls.
package com.intellij.database.view.structure;

import java.util.HashSet;
import java.util.Set;

public class DvViewOptions {
  private final Set<String> myHiddenKinds = new HashSet<>();

  public Set<String> getHiddenKinds() {
    return myHiddenKinds;
  }
}
