// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.facet.versions;

public class RailsFacet extends BaseRailsFacet {
}
