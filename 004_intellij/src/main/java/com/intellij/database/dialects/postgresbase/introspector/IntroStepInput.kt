package com.intellij.database.dialects.postgresbase.introspector

import com.intellij.database.model.ObjectKind

/**
 * An input to apply to the introspection process
 * @param loadNew only load missing fragments to model
 * @param detectDropped do check dropped fragments
 * @param fragmentKind limit introspection process to this fragmentKind, otherwise to entire model
 */
data class IntroStepInput(val detectDropped: Boolean, val loadNew: Boolean, val fragmentKind: ObjectKind? = null)
