package com.jetbrains.codeWithMe.distribution

import kotlinx.serialization.Serializable

// The records the distribution models are built from. Their field sets are not in the tree: each holds
// a name, a path, a URL or a map of values, no more.

@Serializable
data class Role(val name: String)

@Serializable
data class FeatureFlags(val flags: Map<String, Boolean> = emptyMap())

@Serializable
data class ExtraInfo(val values: Map<String, String> = emptyMap())

@Serializable
data class ModuleInfo(val name: String)

@Serializable
data class User(val name: String)

@Serializable
data class FileEntry(val path: String)

@Serializable
data class Artifact(val url: String)

@Serializable
data class DistributionExtras(val values: Map<String, String> = emptyMap())

@Serializable
data class Launcher(val path: String)

@Serializable
data class DistributionModule(val name: String)

@Serializable
data class DistributionEntry(val product: ProductInfo, val distribution: DistributionInfo)

@Serializable
data class DistributionRecord(val entries: List<DistributionEntry>)
