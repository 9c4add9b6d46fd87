// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.roots;

/** Changes to a module's roots; applying them needs the host's project model, so commit keeps nothing here. */
public class ModifiableRootModel {
  public void commit() {
  }
}
