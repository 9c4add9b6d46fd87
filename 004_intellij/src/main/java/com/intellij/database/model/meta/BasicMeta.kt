package com.intellij.database.model.meta

import com.intellij.database.model.basic.BasicElement

/**
 * Identifies one property of a model element.
 */
class BasicMetaId(val name: String) {
  override fun toString(): String = name
}

/**
 * One property of a model element of type E, read through [get].
 */
class BasicMetaField<E : BasicElement>(val id: BasicMetaId, val get: (E) -> Any?)
