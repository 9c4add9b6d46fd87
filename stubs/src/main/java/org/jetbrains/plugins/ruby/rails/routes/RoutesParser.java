// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.routes;

import com.intellij.openapi.module.Module;

import java.util.List;

/** A module's Rails routes; reading them needs the routes file's Ruby PSI: none are read here. */
public final class RoutesParser {
  public static RoutesParser getInstance(Module module) {
    return new RoutesParser();
  }

  public List<Object> getRoutes() {
    return List.of();
  }
}
