package com.intellij.database.dialects.oracle

import com.intellij.database.model.ObjectKind

/**
 * The object a statement affects: its kind, schema (null: the current one) and name.
 */
data class ObjectInfo(val kind: ObjectKind, val schema: String?, val name: String)
