// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.impl.logs

import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEvent
import com.intellij.ml.inline.completion.impl.diagnostic.MLCompletionEventListener

/** Keeps the events for the ML logs tool window, which the host does not have here. */
class EventsToLogsContainerListener : MLCompletionEventListener {
  override fun onEvent(event: MLCompletionEvent) {
  }
}
