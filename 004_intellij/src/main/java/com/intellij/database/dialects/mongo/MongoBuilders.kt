package com.intellij.database.dialects.mongo

import com.intellij.database.util.DdlBuilder

fun DdlBuilder.inParenth(block: () -> Unit): DdlBuilder = wrapped("(", ")", block)

fun DdlBuilder.inCurly(block: () -> Unit): DdlBuilder = wrapped("{", "}", block)

fun DdlBuilder.inBrackets(block: () -> Unit): DdlBuilder = wrapped("[", "]", block)

/**
 * Writes each part in braces, separated by commas; with [newLines] each part goes on its own line.
 */
fun DdlBuilder.inCurly(newLines: Boolean, parts: List<() -> Unit>): DdlBuilder = inCurly {
  parts.forEachIndexed { i, part ->
    if (i > 0) symbol(",").plain(if (newLines) "\n" else " ")
    part()
  }
}

private fun DdlBuilder.wrapped(open: String, close: String, block: () -> Unit): DdlBuilder {
  symbol(open)
  block()
  return symbol(close)
}
