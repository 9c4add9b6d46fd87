// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.facet;

public abstract class ProjectWideFacetAdapter<F> {
  public void firstFacetAdded() {
  }

  public void allFacetsRemoved() {
  }
}
