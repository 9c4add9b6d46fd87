// Stand-in for the IDE platform's Kotlin UI DSL: only the members this program calls.
package com.intellij.ui.dsl.listCellRenderer

import java.awt.Component
import javax.swing.DefaultListCellRenderer
import javax.swing.JList
import javax.swing.ListCellRenderer

/** What a renderer of one list item sees: the item, and the text it gives it. */
class LcrRow<T>(val value: T) {
  internal var text: String = ""

  fun text(text: String) {
    this.text = text
  }
}

/** A list renderer showing the text the block gives each item. */
fun <T> listCellRenderer(init: LcrRow<T>.() -> Unit): ListCellRenderer<T> = object : ListCellRenderer<T> {
  private val delegate = DefaultListCellRenderer()

  override fun getListCellRendererComponent(list: JList<out T>?, value: T, index: Int, isSelected: Boolean, cellHasFocus: Boolean): Component =
    delegate.getListCellRendererComponent(list, LcrRow(value).apply(init).text, index, isSelected, cellHasFocus)
}

fun <T> textListCellRenderer(nullValue: String, textProvider: (T) -> String): ListCellRenderer<T?> =
  listCellRenderer { text(value?.let(textProvider) ?: nullValue) }
