/*
 * Supplies fixed-answer version capabilities and SQL string quoting, which doubles quotes, so it's
 * becomes 'it''s'.
 */
package com.intellij.database.dialects.base.generator

import com.intellij.database.script.generator.ScriptingCapabilities.VersionedCapability

val SUPPORTED: VersionedCapability<Boolean> = VersionedCapability { true }
val UNSUPPORTED: VersionedCapability<Boolean> = VersionedCapability { false }

/**
 * The text as an SQL string literal.
 */
val String.sqlString: String
  get() = "'" + replace("'", "''") + "'"
