// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.facet;

public final class FacetTypeId<F> {
  private final String myId;

  public FacetTypeId(String id) {
    myId = id;
  }

  @Override
  public String toString() {
    return myId;
  }
}
