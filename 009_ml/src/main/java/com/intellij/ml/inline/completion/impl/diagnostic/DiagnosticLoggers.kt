/*
 * Builds one shared event dispatcher for ML completion diagnostics, with three listeners
 * registered when it is first created. It also offers helpers that make loggers and attach extra
 * listeners.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.inline.completion.impl.logs.EventsToLogsContainerListener
import com.intellij.openapi.Disposable
import com.intellij.openapi.diagnostic.Logger
import com.intellij.util.EventDispatcher

@JvmField
internal val dispatcher = EventDispatcher.create(MLCompletionEventListener::class.java).apply {
  addListener(IdeaLogListener())
  addListener(EventsToLogsContainerListener())
  addListener(EventsToNepLogsListener())
}

/**
 * The receiver is used only for its reified type, so the logger is named after the static type at
 * the call site, not the runtime class.
 */
inline fun <reified T> T.thisMLCompletionLogger(): MLCompletionLogger {
  return mlCompletionLogger<T>()
}

inline fun <reified T> mlCompletionLogger(): MLCompletionLogger {
  return MLCompletionLogger(Logger.getInstance(T::class.java))
}

/**
 * The listener stays registered until parentDisposable is disposed.
 */
fun addMLCompletionEventsListener(listener: MLCompletionEventListener, parentDisposable: Disposable) {
  dispatcher.addListener(listener, parentDisposable)
}
