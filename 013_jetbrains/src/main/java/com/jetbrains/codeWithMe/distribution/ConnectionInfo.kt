/*
 * Serializable connection details, with URI fields encoded through UriSerializer and optional
 * fields defaulting to null.
 */
package com.jetbrains.codeWithMe.distribution

import java.net.URI
import kotlinx.serialization.Serializable

/**
 * When decoding, fields without defaults must be present in the input.
 */
@Serializable
data class ConnectionInfo(
  val name: String,
  val description: String? = null,
  @Serializable(with = UriSerializer::class)
  val uri: URI,
  @Serializable(with = UriSerializer::class)
  val fallbackUri: URI,
  val owner: User? = null,
  val participants: Set<ModuleInfo>,
  val token: String? = null,
  val entries: List<FileEntry>,
  val port: Int? = null,
  val options: FeatureFlags? = null,
) {
  /**
   * Receives the plugin-generated serializer() and can host companion extensions.
   */
  companion object
}
