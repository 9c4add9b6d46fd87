package com.intellij.ml.inline.completion.impl.diagnostic

/**
 * A logged text with the time it was logged, in milliseconds.
 */
data class TextMessage(val text: String, val time: Long) : MLCompletionEvent
