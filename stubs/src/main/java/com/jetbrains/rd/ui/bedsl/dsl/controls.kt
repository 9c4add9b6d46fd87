// Stand-in for the remote-development platform: the control DSL's combo box and border; the box calls back when its selection changes.
package com.jetbrains.rd.ui.bedsl.dsl

import com.jetbrains.ide.model.uiautomation.BeBorder
import com.jetbrains.ide.model.uiautomation.BeBorderedControl
import com.jetbrains.ide.model.uiautomation.BeComboBox
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

fun <T : BeControl> combobox(
  lifetime: Lifetime,
  items: List<T>,
  selected: T?,
  id: String,
  onSelected: (T) -> Unit,
  present: (T) -> BeControl,
): BeComboBox {
  val box = BeComboBox(ViewableList<BeControl>().apply { addAll(items.map(present)) }, Property(selected?.let(present)))
  box.selected.change.advise(lifetime) { control -> items.firstOrNull { present(it) == control }?.let(onSelected) }
  return box
}

fun BeControl.withBorder(border: BeBorder): BeControl = BeBorderedControl(this, border)
