// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.microservices.url

/** A URL path as its segments. */
class UrlPath(val segments: List<String>) {
  /** Paths match segment by segment. */
  fun isCompatibleWith(other: UrlPath): Boolean = segments == other.segments

  companion object {
    /** The ways the path can be read; here the path itself. */
    @JvmStatic
    fun combinations(path: UrlPath): Sequence<UrlPath> = sequenceOf(path)
  }
}

interface UrlTargetInfo {
  val methods: Set<String>
  val path: UrlPath
}

interface UrlResolveRequest {
  val path: UrlPath
  val method: String?
}
