package com.intellij.database.model.properties

/**
 * Source text of a definition, kept as the user wrote it.
 */
class CompositeText(val text: String) {
  override fun toString(): String = text
}
