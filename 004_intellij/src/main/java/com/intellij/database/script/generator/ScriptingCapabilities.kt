package com.intellij.database.script.generator

/**
 * What a producer can script, answered per server version.
 */
object ScriptingCapabilities {
  fun interface VersionedCapability<T> {
    fun get(version: com.intellij.database.util.Version): T
  }
}
