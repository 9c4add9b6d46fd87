package com.intellij.database.dialects.postgresbase.generator

import com.intellij.database.dialects.postgresbase.model.ArgumentDirection
import com.intellij.database.dialects.postgresbase.model.PgBaseArgument

/**
 * The direction word of an argument; null for `in`, which is the default.
 */
fun PgBaseArgument.getDirStr(): String? = when (argumentDirection) {
  ArgumentDirection.IN -> null
  else -> argumentDirection.name.lowercase()
}
