/*
 * Describes a distribution as a serializable record of client and JRE builds, download URLs,
 * checksums, artifacts, modules and optional extras.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * The generated serializer requires every property without a default, even nullable ones like
 * clientChecksum. ERROR-level deprecation blocks Kotlin reads of jreUrl and jreChecksum, while
 * serialization still fills them.
 */
@Serializable
data class DistributionInfo(
  val clientBuild: String,
  val jreBuild: String,
  val clientArtifact: Artifact? = null,
  val jreArtifact: Artifact? = null,
  val clientUrl: String,
  @Deprecated("Do not use, only compatibleClientUrl defines a unique ID for client",
              level = DeprecationLevel.ERROR)
  val jreUrl: String,
  val clientChecksum: String?,
  @Deprecated("Do not use, only compatibleJreUrl defines a unique ID for jre",
              level = DeprecationLevel.ERROR)
  val jreChecksum: String?,
  val extras: DistributionExtras? = null,
  val artifacts: List<Artifact>,
  val agentArtifact: Artifact? = null,
  val launcher: Launcher? = null,
  val modules: Set<DistributionModule>,
  val sourceUrl: String? = null,
  val signature: String? = null,
  val sdkArtifact: Artifact? = null,
)
