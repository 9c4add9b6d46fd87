package com.intellij.ml.inline.completion.impl.diagnostic

/**
 * Receives every event sent through the diagnostic dispatcher.
 */
interface MLCompletionEventListener {
  fun onEvent(event: MLCompletionEvent)
}
