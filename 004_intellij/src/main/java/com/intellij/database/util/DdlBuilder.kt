package com.intellij.database.util

/**
 * Builds the text of a statement piece by piece; every call returns the builder.
 */
open class DdlBuilder {
  protected val text = StringBuilder()

  val statement: String get() = text.toString()

  fun symbol(s: String): DdlBuilder = append(s)

  fun plain(s: String): DdlBuilder = append(s)

  open fun literal(s: String): DdlBuilder = append(s)

  /**
   * A name; one that is not a plain identifier is written as a string.
   */
  fun identifier(s: String): DdlBuilder = append(if (IDENTIFIER.matches(s)) s else "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"")

  fun space(): DdlBuilder = append(" ")

  fun number(n: Int): DdlBuilder = append(n.toString())

  protected fun append(s: String): DdlBuilder {
    text.append(s)
    return this
  }

  override fun toString(): String = statement

  private companion object {
    val IDENTIFIER = Regex("[A-Za-z_$][A-Za-z0-9_$]*")
  }
}
