// Stand-in for the IDE platform's Kotlin UI DSL: only the members this program calls.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.ui.DialogPanel
import com.intellij.ui.components.ActionLink
import java.awt.event.ActionEvent
import javax.swing.JComponent

/** A panel of rows, laid out one under the other; the components are added as given. */
fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }

class Panel(private val target: JComponent) {
  fun row(label: String? = null, init: Row.() -> Unit): Row = Row(target).apply(init)
}

class Row(private val target: JComponent) {
  fun <T : JComponent> cell(component: T): Cell<T> {
    target.add(component)
    return Cell(component)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> =
    cell(ActionLink(text).apply { addActionListener { action(it) } })
}

class Cell<out T : JComponent>(val component: T) {
  fun align(align: Align): Cell<T> = this
}

sealed interface Align

enum class AlignX : Align { LEFT, CENTER, RIGHT, FILL }

class IntelliJSpacingConfiguration {
  val verticalComponentGap: Int = 0
}
