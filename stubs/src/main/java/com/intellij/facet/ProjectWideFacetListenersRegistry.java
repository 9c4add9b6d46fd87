// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.facet;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.project.Project;

/** Facets are kept by the host's project model; none is added or removed here, so listeners are never called. */
public final class ProjectWideFacetListenersRegistry {
  public static ProjectWideFacetListenersRegistry getInstance(Project project) {
    return new ProjectWideFacetListenersRegistry();
  }

  public <F> void registerListener(FacetTypeId<F> typeId, ProjectWideFacetAdapter<? extends F> listener, Disposable parentDisposable) {
  }
}
