/*
 * Holds a product's name, version, client and JRE locations, modules and optional plugin and JRE
 * details as a serializable data class.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Plugins, jreVersion and jreBuild default to null, so input may omit them; source code that reads
 * clientId or jreUrl will not compile.
 */
@Serializable
data class ProductInfo(
  val name: String,
  val version: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client", level = DeprecationLevel.ERROR)
  val clientId: String,
  val clientUrl: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre", level = DeprecationLevel.ERROR)
  val jreUrl: String?,
  val modules: Set<ModuleInfo>,
  val plugins: List<FileEntry>? = null,
  val jreVersion: String? = null,
  val jreBuild: String? = null
)
