// Stand-in for the remote-development protocol models: popups and balloons; their live parts are rd signals and properties.
package com.jetbrains.rd.ide.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.ide.model.uiautomation.BeControlSize
import com.jetbrains.ide.model.uiautomation.DialogResult
import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

/**
 * isBound stays false here, unlike an rd entity, which reports true once bound to a protocol.
 */
class BeAbstractPopup(val content: BeControl, val context: BePopupPositionContext?) : RdBindableBase() {
  val resize: Signal<BeControlSize> = Signal()
  val loaded: Signal<Unit> = Signal()
  val result: OptProperty<DialogResult> = OptProperty()
  val dataId: OptProperty<Int> = OptProperty()
}

class BeBalloonSettings(val title: String?)

class BeBalloon(val control: BeControl, val settings: BeBalloonSettings) : RdBindableBase() {
  val hideWithResult: Signal<Boolean> = Signal()
  val updateLayout: Signal<Unit> = Signal()
  val context: Property<BePopupPositionContext?> = Property(null)
}

class BeUiModel {
  val activePopups: ViewableMap<Int, BeAbstractPopup> = ViewableMap()
  val beBalloons: ViewableMap<Int, BeBalloon> = ViewableMap()
}
