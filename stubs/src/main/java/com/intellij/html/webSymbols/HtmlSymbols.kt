// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.html.webSymbols

import com.intellij.webSymbols.WebSymbol

/** Whether every symbol is a standard HTML one; none is known here. */
fun List<WebSymbol>.hasOnlyStandardHtmlSymbols(): Boolean = false
