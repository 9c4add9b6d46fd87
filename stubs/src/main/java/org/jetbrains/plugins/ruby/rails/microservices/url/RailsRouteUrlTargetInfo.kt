// Stand-in for the Ruby plugin's actions and Rails support: only the members this program calls.
package org.jetbrains.plugins.ruby.rails.microservices.url

import com.intellij.microservices.url.UrlTargetInfo

object RailsRouteUrlTargetInfo {
  /** A route's targets come from the route model: none are made here. */
  @JvmStatic
  fun createFromRoutes(routes: List<Any>): List<UrlTargetInfo> = emptyList()
}
