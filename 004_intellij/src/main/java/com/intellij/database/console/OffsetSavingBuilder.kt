package com.intellij.database.console

import com.intellij.database.util.DdlBuilder

/**
 * A builder of one statement at a time, for the dialect of [origin], that records where each literal
 * value starts; [clear] starts the next statement.
 */
class OffsetSavingBuilder(val origin: DdlBuilder) : DdlBuilder() {
  private val myOffsets = mutableListOf<Int>()

  /** The offsets so far, as a copy that [clear] leaves alone. */
  val offsets: List<Int> get() = myOffsets.toList()

  override fun literal(s: String): DdlBuilder {
    myOffsets += text.length
    return super.literal(s)
  }

  fun clear() {
    text.setLength(0)
    myOffsets.clear()
  }
}
