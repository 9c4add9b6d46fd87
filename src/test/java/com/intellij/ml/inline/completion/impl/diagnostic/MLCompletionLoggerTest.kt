/*
 * Registers an event listener tied to a disposable, logs through an ML completion logger, and
 * checks that info, error and timed-action texts arrive in order and that nothing arrives after
 * disposal.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.openapi.util.Disposer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class MLCompletionLoggerTest {
  @Test
  fun messagesErrorsAndTimingReachTheListenersUntilTheyAreDisposed() {
    val disposable = Disposer.newDisposable()
    val texts = mutableListOf<String>()
    addMLCompletionEventsListener(object : MLCompletionEventListener {
      override fun onEvent(event: MLCompletionEvent) {
        if (event is TextMessage) texts.add(event.text)
      }
    }, disposable)
    val logger = mlCompletionLogger<MLCompletionLoggerTest>()

    logger.info("started")
    logger.error("failed", IllegalStateException("boom"))
    // logActionTime returns the block's value and emits a third message of the form `'compute'
    // took <n>ms`.
    val value = logger.logActionTime("compute") { 42 }
    Disposer.dispose(disposable)
    logger.info("not heard")

    assertEquals(42, value)
    assertEquals(listOf("started", "failed"), texts.take(2))
    assertTrue(Regex("'compute' took \\d+ms").matches(texts[2]), texts[2])
    // There are exactly three messages, because the one logged after dispose never reaches the
    // listener.
    assertEquals(3, texts.size)
  }
}
