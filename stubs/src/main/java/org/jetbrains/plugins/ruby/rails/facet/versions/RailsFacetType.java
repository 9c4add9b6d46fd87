// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.versions;

import com.intellij.facet.FacetTypeId;

public final class RailsFacetType {
  private static final RailsFacetType INSTANCE = new RailsFacetType();
  private static final FacetTypeId<RailsFacet> ID = new FacetTypeId<>("ruby_on_rails");

  public static RailsFacetType getInstance() {
    return INSTANCE;
  }

  public FacetTypeId<RailsFacet> getId() {
    return ID;
  }
}
