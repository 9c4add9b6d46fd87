// Stand-in for the IDE platform's Web Symbols framework: only the members this program calls.
package com.intellij.webSymbols.css

import com.intellij.model.Pointer
import com.intellij.psi.css.CssClass
import com.intellij.psi.css.impl.CssTermImpl
import com.intellij.webSymbols.WebSymbol
import javax.swing.Icon

/** A symbol of the CSS namespace, of the given kind. */
abstract class StandardCssSymbol(override val kind: String, val icon: Icon?) : WebSymbol {
  override val namespace: String get() = "css"
}

/** A CSS class and its declarations. */
class CssClassSymbol(override val name: String, val classes: List<CssClass>) : StandardCssSymbol("classes", null) {
  override fun createPointer(): Pointer<out WebSymbol> = Pointer.hardPointer(this)
}

/** Whether the term is the name in `var(--name)`; not known without the term's parse tree. */
val CssTermImpl.isCustomVariableReference: Boolean get() = false

/** Whether the term is a name in `::part(name)`; not known without the term's parse tree. */
val CssTermImpl.isPartReference: Boolean get() = false

fun List<WebSymbol>.hasOnlyStandardCssSymbols(): Boolean = all { it is StandardCssSymbol }

fun List<WebSymbol>.shouldAcceptCssPropertiesForReference(): Boolean = true
