package com.intellij.database.model.properties

/**
 * Source text of a definition, kept as the user wrote it.
 */
class CompositeText(val text: String, val kind: Kind = Kind.SOURCE_TEXT) {
  /** Whether the text is the user's source or one the server gave back decompiled. */
  enum class Kind { SOURCE_TEXT, DECOMPILED_TEXT }

  override fun toString(): String = text
}
