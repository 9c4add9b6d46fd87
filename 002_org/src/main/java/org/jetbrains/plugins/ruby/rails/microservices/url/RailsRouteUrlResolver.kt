/*
 * Resolves HTTP URLs to Rails routes: getVariants gathers route targets from every module with
 * Ruby support, and resolve filters those targets against each path combination of a request.
 */
package org.jetbrains.plugins.ruby.rails.microservices.url

import com.intellij.microservices.url.HttpUrlResolver
import com.intellij.microservices.url.UrlPath
import com.intellij.microservices.url.UrlResolveRequest
import com.intellij.microservices.url.UrlTargetInfo
import com.intellij.openapi.project.Project
import org.jetbrains.plugins.ruby.rails.routes.RoutesParser
import org.jetbrains.plugins.ruby.ruby.RModuleUtil

class RailsRouteUrlResolver(
  private val myProject: Project,
) : HttpUrlResolver() {

  override fun getVariants(): Iterable<UrlTargetInfo> {
    // Built as a lazy sequence, so modules are visited only as the caller iterates the result.
    return RModuleUtil.getInstance().getAllModulesWithRubySupport(myProject)
      .asSequence()
      .map(RoutesParser::getInstance)
      .flatMap { RailsRouteUrlTargetInfo.createFromRoutes(it.routes) }
      .asIterable()
  }

  override fun resolve(request: UrlResolveRequest): Iterable<UrlTargetInfo> {
    // Results are not deduplicated: a target compatible with several path combinations appears
    // once for each.
    return UrlPath.combinations(request.path).flatMap { path ->
      variants.filter {
        // A request without a method matches targets of any method
        (request.method == null || it.methods.contains(request.method)) && it.path.isCompatibleWith(path)
      }
    }.asIterable()
  }
}
