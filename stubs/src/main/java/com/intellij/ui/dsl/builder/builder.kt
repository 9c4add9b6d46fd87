// Stand-in for the IDE platform's Kotlin UI DSL: only the members this program calls.
package com.intellij.ui.dsl.builder

import com.intellij.openapi.observable.properties.ComponentPredicate
import com.intellij.openapi.observable.properties.GraphProperty
import com.intellij.openapi.ui.ComboBox
import com.intellij.openapi.ui.DialogPanel
import com.intellij.openapi.ui.ValidationInfo
import com.intellij.openapi.ui.validation.DialogValidation
import com.intellij.ui.components.ActionLink
import com.intellij.ui.components.JBCheckBox
import com.intellij.ui.components.JBRadioButton
import com.intellij.ui.components.JBTextField
import java.awt.event.ActionEvent
import javax.swing.JComponent
import javax.swing.JEditorPane
import javax.swing.JLabel
import javax.swing.ListCellRenderer
import kotlin.reflect.KMutableProperty0

/** A panel of rows, laid out one under the other; the components are added as given. */
fun panel(init: Panel.() -> Unit): DialogPanel = DialogPanel().also { Panel(it).init() }

/** The rows of a panel; bindings made in it are kept by the dialog panel. */
open class Panel(internal val target: DialogPanel, group: ButtonsGroup? = null) {
  private val group: ButtonsGroup? = group ?: this as? ButtonsGroup

  fun row(label: String? = null, init: Row.() -> Unit): Row {
    val row = Row(target, group)
    label?.let { row.label(it) }
    return row.apply(init)
  }

  /**
   * The title is ignored here, unlike the UI DSL, where a group shows its title above its rows.
   */
  fun group(title: String? = null, init: Panel.() -> Unit): Panel = Panel(target, group).apply(init)

  /**
   * Rows are added without any indent here, unlike the UI DSL, which indents them.
   */
  fun indent(init: Panel.() -> Unit): RowsRange = RowsRange(target, group).apply(init)

  fun groupRowsRange(title: String? = null, init: Panel.() -> Unit): RowsRange = RowsRange(target, group).apply(init)

  /** Spacing is the host's layout: the rows are built as they are. */
  fun customizeSpacingConfiguration(spacingConfiguration: IntelliJSpacingConfiguration, init: Panel.() -> Unit) = init()

  fun buttonsGroup(title: String? = null, indent: Boolean = false, init: Panel.() -> Unit): ButtonsGroup =
    ButtonsGroup(target).apply(init)
}

class RowsRange(target: DialogPanel, group: ButtonsGroup?) : Panel(target, group) {
  /**
   * The predicate is ignored here, so the rows stay enabled; the UI DSL enables and disables them
   * as the predicate changes.
   */
  fun enabledIf(predicate: ComponentPredicate): RowsRange = this
}

/** A group of radio buttons bound to one value: each button stands for the value it was made with; one is selected at a time. */
class ButtonsGroup(target: DialogPanel) : Panel(target) {
  internal val buttons: MutableList<Pair<JBRadioButton, Any?>> = mutableListOf()
  internal val buttonGroup = javax.swing.ButtonGroup()

  @Suppress("UNCHECKED_CAST")
  fun <T> bind(getter: () -> T, setter: (T) -> Unit) {
    fun selected(): Any? = buttons.firstOrNull { it.first.isSelected }?.second
    target.bindings += DialogPanel.Binding({ setter(selected() as T) }, { buttons.forEach { it.first.isSelected = it.second == getter() } },
                                           { selected() != getter() })
  }

  fun <T> bind(prop: MutableProperty<T>, type: Class<T>) = bind(prop::get, prop::set)
}

enum class RowLayout { INDEPENDENT, LABEL_ALIGNED, PARENT_GRID }

enum class RightGap { SMALL, COLUMNS }

enum class TopGap { SMALL, MEDIUM }

class Row(internal val target: DialogPanel, private val group: ButtonsGroup? = null) {
  fun <T : JComponent> cell(component: T): Cell<T> {
    target.add(component)
    return Cell(component, target)
  }

  fun link(text: String, action: (ActionEvent) -> Unit): Cell<ActionLink> =
    cell(ActionLink(text).apply { addActionListener { action(it) } })

  fun label(text: String): Cell<JLabel> = cell(JLabel(text))

  /**
   * Shows the description as the label's own text, where the UI DSL shows a help icon with the
   * description in its tooltip.
   */
  fun contextHelp(description: String, title: String? = null): Cell<JLabel> = cell(JLabel(description))

  fun checkBox(text: String): Cell<JBCheckBox> = cell(JBCheckBox(text))

  fun radioButton(text: String, value: Any? = null): Cell<JBRadioButton> =
    cell(JBRadioButton(text)).also { group?.buttons?.add(it.component to value); group?.buttonGroup?.add(it.component) }

  fun textField(): Cell<JBTextField> = cell(JBTextField())

  /**
   * The range is ignored and no number check is added, unlike the UI DSL, which validates the
   * input as an integer in the range.
   */
  fun intTextField(range: IntRange? = null): Cell<JBTextField> = cell(JBTextField())

  /**
   * The url is ignored, so a click does nothing here, where the UI DSL opens the url in a browser.
   */
  fun browserLink(text: String, url: String): Cell<ActionLink> = cell(ActionLink(text))

  fun comment(text: String, maxLineLength: Int = 70): Cell<JEditorPane> = cell(JEditorPane("text/html", text))

  /**
   * The renderer is ignored, so items show their default list text, unlike the UI DSL, which sets
   * the renderer on the combo box.
   */
  fun <T> comboBox(items: Collection<T>, renderer: ListCellRenderer<in T?>? = null): Cell<ComboBox<T>> =
    cell(ComboBox<T>().apply { items.forEach { addItem(it) } })

  fun layout(layout: RowLayout): Row = this

  fun topGap(gap: TopGap): Row = this

  fun icon(icon: javax.swing.Icon?): Cell<JLabel> = cell(JLabel(icon))

  fun textFieldWithBrowseButton(browseDialogTitle: String? = null): Cell<com.intellij.openapi.ui.TextFieldWithBrowseButton> =
    cell(com.intellij.openapi.ui.TextFieldWithBrowseButton())
}

class Cell<out T : JComponent>(val component: T, internal val target: DialogPanel) {
  fun align(align: Align): Cell<T> = this

  fun gap(gap: RightGap): Cell<T> = this

  fun enabledIf(predicate: ComponentPredicate): Cell<T> {
    component.isEnabled = predicate.invoke()
    predicate.addListener { component.isEnabled = it }
    return this
  }

  fun applyToComponent(task: T.() -> Unit): Cell<T> = apply { component.task() }

  /** Tells the listener when the text of a text component changes. */
  fun onChanged(listener: (T) -> Unit): Cell<T> = apply {
    val field = (component as? com.intellij.openapi.ui.TextFieldWithBrowseButton)?.textField ?: component as? javax.swing.text.JTextComponent
    field?.document?.addDocumentListener(object : javax.swing.event.DocumentListener {
      override fun insertUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun removeUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
      override fun changedUpdate(e: javax.swing.event.DocumentEvent) = listener(component)
    })
  }

  fun onApply(callback: () -> Unit): Cell<T> = apply {
    target.bindings += DialogPanel.Binding(callback, {}, { false })
  }

  /**
   * Nothing is checked while typing here; the UI DSL runs this validation as the input changes.
   */
  fun validationOnInput(validation: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = this

  fun validationOnApply(validation: ValidationInfoBuilder.(T) -> ValidationInfo?): Cell<T> = apply {
    target.validators += { ValidationInfoBuilder(component).validation(component) }
  }

  fun <V> bind(componentGet: (T) -> V, componentSet: (T, V) -> Unit, prop: MutableProperty<V>): Cell<T> {
    target.bindings += DialogPanel.Binding({ prop.set(componentGet(component)) }, { componentSet(component, prop.get()) },
                                           { componentGet(component) != prop.get() })
    return this
  }
}

sealed interface Align

enum class AlignX : Align { LEFT, CENTER, RIGHT, FILL }

open class IntelliJSpacingConfiguration {
  val verticalComponentGap: Int = 0
}

class ValidationInfoBuilder(val component: JComponent) {
  fun error(message: String): ValidationInfo = ValidationInfo(message, component)
}

interface MutableProperty<T> {
  fun get(): T
  fun set(value: T)
}

fun <T> KMutableProperty0<T>.toMutableProperty(): MutableProperty<T> = object : MutableProperty<T> {
  override fun get(): T = this@toMutableProperty.get()
  override fun set(value: T) = this@toMutableProperty.set(value)
}

fun <T : JBCheckBox> Cell<T>.bindSelected(getter: () -> Boolean, setter: (Boolean) -> Unit): Cell<T> = apply {
  target.bindings += DialogPanel.Binding({ setter(component.isSelected) }, { component.isSelected = getter() },
                                         { component.isSelected != getter() })
}

fun <T> ButtonsGroup.bind(prop: KMutableProperty0<T>) = bind(prop::get, prop::set)

fun <T : JBCheckBox> Cell<T>.bindSelected(prop: KMutableProperty0<Boolean>): Cell<T> = bindSelected(prop::get, prop::set)

fun <T : JBCheckBox> Cell<T>.bindSelected(property: GraphProperty<Boolean>): Cell<T> = apply {
  component.isSelected = property.get()
  component.addItemListener { property.set(component.isSelected) }
}

fun <T : JBTextField> Cell<T>.bindIntText(getter: () -> Int, setter: (Int) -> Unit): Cell<T> = apply {
  target.bindings += DialogPanel.Binding({ component.text.toIntOrNull()?.let(setter) }, { component.text = getter().toString() },
                                         { component.text != getter().toString() })
}

fun <T : JBTextField> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> = apply {
  target.bindings += DialogPanel.Binding({ prop.set(component.text) }, { component.text = prop.get() }, { component.text != prop.get() })
}

@Suppress("UNCHECKED_CAST")
fun <T, C : ComboBox<T>> Cell<C>.bindItem(getter: () -> T?, setter: (T?) -> Unit): Cell<C> = apply {
  target.bindings += DialogPanel.Binding({ setter(component.selectedItem as T?) }, { component.selectedItem = getter() },
                                         { component.selectedItem != getter() })
}

fun <T : JBTextField> Cell<T>.bindText(property: GraphProperty<String>): Cell<T> = apply {
  component.text = property.get()
  property.afterChange { if (component.text != it) component.text = it }
  component.document.addDocumentListener(object : javax.swing.event.DocumentListener {
    override fun insertUpdate(e: javax.swing.event.DocumentEvent) = property.set(component.text)
    override fun removeUpdate(e: javax.swing.event.DocumentEvent) = property.set(component.text)
    override fun changedUpdate(e: javax.swing.event.DocumentEvent) = property.set(component.text)
  })
}

fun <T : JBTextField> Cell<T>.columns(columns: Int): Cell<T> = apply { component.columns = columns }

/**
 * The validations are ignored, unlike the UI DSL, which checks the text with them.
 */
fun <T : JBTextField> Cell<T>.textValidation(vararg validations: DialogValidation.WithParameter<() -> String>): Cell<T> = this

fun <T : JEditorPane> Cell<T>.text(text: String): Cell<T> = apply { component.text = text }

/** Whether the check box is selected, following it as it changes. */
val Cell<JBCheckBox>.selected: ComponentPredicate
  get() = object : ComponentPredicate() {
    override fun invoke(): Boolean = component.isSelected
    override fun addListener(listener: (Boolean) -> Unit) {
      component.addItemListener { listener(component.isSelected) }
    }
  }

fun <T : javax.swing.JToggleButton> Cell<T>.selected(value: Boolean): Cell<T> = apply { component.isSelected = value }

fun <T, C : ComboBox<T>> Cell<C>.bindItem(prop: MutableProperty<T?>): Cell<C> = bindItem(prop::get, prop::set)

/** The property as a nullable one: a null set on it leaves the value as it is. */
fun <T : Any> KMutableProperty0<T>.toNullableProperty(): MutableProperty<T?> = object : MutableProperty<T?> {
  override fun get(): T? = this@toNullableProperty.get()
  override fun set(value: T?) {
    value?.let { this@toNullableProperty.set(it) }
  }
}

@JvmName("bindBrowseText")
fun <T : com.intellij.openapi.ui.TextFieldWithBrowseButton> Cell<T>.bindText(prop: KMutableProperty0<String>): Cell<T> = apply {
  target.bindings += DialogPanel.Binding({ prop.set(component.text) }, { component.text = prop.get() }, { component.text != prop.get() })
}
