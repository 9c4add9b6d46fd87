// Stand-in for the remote-development protocol models: the UI-automation controls, holding what they are given; their live parts are rd properties and lists.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.framework.base.RdBindableBase
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList

open class BeControl : RdBindableBase() {
  val enabled: Property<Boolean> = Property(true)
}

open class BeControlWithValidationOnProperty : BeControl() {
  val validationResult: Property<ValidationResult> = Property(ValidationResult(ValidationStates.validationPassed))
  val validationStyle: Property<ValidationStyle> = Property(ValidationStyle.Border)
}

enum class ValidationStates { validationPassed, validationWarning, validationError }

enum class ValidationStyle { Border }

data class ValidationResult(val state: ValidationStates)

class BeComboBox(val items: ViewableList<BeControl>, val selected: Property<BeControl?>) : BeControlWithValidationOnProperty()

class BeEditorComboBox(val editor: BeControl) : BeControlWithValidationOnProperty() {
  val values: ViewableList<BeControl> = ViewableList()
  val selectedIndex: Property<Int> = Property(-1)
}

open class BeBorder

class BeEmptyBorder : BeBorder()

class BeBorderedControl(val control: BeControl, val border: BeBorder) : BeControl()

class BeBehaviorControl(val control: BeControl) : BeControl()

enum class BeToolWindowState { Hidden, Shown, Active }

enum class BeToolWindowPosition { Left, Right, Bottom, Top }

class BeRichText {
  val text: Property<String> = Property("")
}

class BeToolWindow(val position: BeToolWindowPosition, val canCloseContents: Boolean, val sideTool: Boolean, val title: BeRichText) {
  val state: OptProperty<BeToolWindowState> = OptProperty()
}
