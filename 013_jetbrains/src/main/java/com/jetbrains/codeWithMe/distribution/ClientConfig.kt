/*
 * Holds one client's configuration as an immutable serializable record with required and optional
 * fields.
 */
package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

/**
 * Decoding fails without name, clientId, role, primary or secondary; any other absent property
 * takes its default, null or false.
 */
@Serializable
data class ClientConfig(
    val name: String,
    val clientId: String,
    val role: Role,
    val clientUrl: String? = null,
    val jreUrl: String? = null,
    val primary: FeatureFlags,
    val secondary: FeatureFlags,
    val enabled: Boolean = false,
    val modules: List<FeatureFlags>? = null,
    val extra: FeatureFlags? = null,
    val extraInfo: ExtraInfo? = null,
    val sets: Set<ModuleInfo>? = null,
    val flag: Boolean? = null,
    val label: String? = null,
    val map: Map<String, String>? = null,
    val text: String? = null,
    val bool: Boolean? = null,
)
