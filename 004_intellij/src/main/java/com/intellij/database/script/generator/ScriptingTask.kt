package com.intellij.database.script.generator

import com.intellij.database.util.Version

/**
 * The server version a script is produced for, and the guards the script writes: existence checks
 * (`if [not] exists`), `or replace`, and `cascade` (true) or `restrict` (false) on drops.
 */
class ScriptingTask(val version: Version,
                    val existenceChecks: Boolean = false,
                    val orReplace: Boolean = false,
                    val cascade: Boolean? = null)

/**
 * Joins the non-null parts with single spaces.
 */
fun phrase(vararg parts: String?): String = parts.filterNotNull().joinToString(" ")
