// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.webSymbols.utils

import com.intellij.webSymbols.WebSymbol
import com.intellij.webSymbols.WebSymbolQualifiedKind

val WebSymbol.qualifiedKind: WebSymbolQualifiedKind get() = WebSymbolQualifiedKind(namespace, kind)

/** The one symbol of the list; null for none. */
fun List<WebSymbol>.asSingleSymbol(): WebSymbol? = singleOrNull()

/** Whether every symbol only extends another; no symbol is an extension here. */
fun List<WebSymbol>.hasOnlyExtensions(): Boolean = false

object WebSymbolUtils {
  /** The symbols a matched symbol stands for: itself here. */
  fun unwrapMatchedSymbols(symbol: WebSymbol): Sequence<WebSymbol> = sequenceOf(symbol)
}
