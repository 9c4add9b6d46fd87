// Stand-in for the ML completion framework of the IDE: only the members this program calls.
package com.intellij.ml.inline.completion.impl.diagnostic

class CloudSkipReason

class CloudStopReason

class CloudTruncateReason

/** Writes the events to the IDE log; this program's logger writes its messages there already, so it adds nothing here. */
internal class IdeaLogListener : MLCompletionEventListener {
  override fun onEvent(event: MLCompletionEvent) {
  }
}
