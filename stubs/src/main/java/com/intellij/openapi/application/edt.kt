// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.application

/** There is no event dispatch thread here: the runnable runs at once. */
fun runInEdt(modalityState: ModalityState? = null, runnable: () -> Unit) {
  runnable()
}
