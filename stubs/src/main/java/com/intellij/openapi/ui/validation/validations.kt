// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.ui.validation

/** A check of a dialog's input. */
interface DialogValidation {
  fun interface WithParameter<T> {
    fun curry(parameter: T): DialogValidation
  }
}

/** A validation that reports the message when the condition holds for the input. */
fun <T> validationErrorIf(message: String, condition: (T) -> Boolean): DialogValidation.WithParameter<() -> T> =
  DialogValidation.WithParameter { object : DialogValidation {} }
