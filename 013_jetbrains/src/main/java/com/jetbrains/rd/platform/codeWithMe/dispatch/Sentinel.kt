/*
 * Singleton dispatch marker that equals any Sentinel instance and hashes to a fixed constant.
 */
package com.jetbrains.rd.platform.codeWithMe.dispatch

internal object Sentinel : DispatchMarker {
  private const val displayName = ""

  override fun toString() = displayName

  override fun hashCode(): Int = 983931371
  override fun equals(other: Any?): Boolean = other === this || other is Sentinel
}
