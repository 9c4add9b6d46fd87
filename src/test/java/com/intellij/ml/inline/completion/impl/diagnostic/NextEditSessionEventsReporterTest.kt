/*
 * Runs steps on a fresh next-edit session reporter while a listener collects its session messages.
 * It then checks the per-event payloads and the summary payload sent when the session finishes,
 * including the time-to-show field.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.openapi.util.Disposer
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class NextEditSessionEventsReporterTest {
  /**
   * The finally block disposes the listener registration even when a step throws, so it stops
   * collecting once this session ends.
   */
  private fun session(steps: NextEditSessionEventsReporter.() -> Unit): List<NextEditSessionMessage> {
    val disposable = Disposer.newDisposable()
    val messages = mutableListOf<NextEditSessionMessage>()
    addMLCompletionEventsListener(object : MLCompletionEventListener {
      override fun onEvent(event: MLCompletionEvent) {
        if (event is NextEditSessionMessage) messages.add(event)
      }
    }, disposable)
    try {
      NextEditSessionEventsReporter().steps()
    }
    finally {
      Disposer.dispose(disposable)
    }
    return messages
  }

  @Test
  fun sessionEndsInOneFinishedEventWithTheCountsAndTimeToShow() {
    val messages = session {
      onDiffComputed(2)
      onDiffComputed(3)
      onDiffShown(0, 5, 2)
      onDiffAccepted(0, 3, 0, 5, 0, 7)
      onJumpShown(40)
      onJumpAccepted(40)
      onSessionFinished(NextEditSessionFinishType.ACCEPTED)
    }

    // All messages from one reporter's session carry the same request id.
    assertEquals(1, messages.map { it.requestId }.toSet().size)
    assertEquals(NextEditDiffAccepted(0, 3, 0, 5, 0, 7), messages.map { it.payload }.filterIsInstance<NextEditDiffAccepted>().single())
    val finished = messages.map { it.payload }.filterIsInstance<NextEditSessionFinished>().single()
    // The finished payload is the only one of its type and also the last message sent.
    assertEquals(finished, messages.last().payload)
    // timeToShow is measured, so it is copied from the actual payload and only checked to be
    // non-negative.
    assertEquals(NextEditSessionFinished(NextEditSessionFinishType.ACCEPTED, 1, 1, 3, 1, 1, finished.timeToShow), finished)
    assertTrue(finished.timeToShow!! >= 0)
  }

  @Test
  fun timeToShowIsNullWhenNothingWasShown() {
    val finished = session {
      onDiffComputed(1)
      onSessionFinished(NextEditSessionFinishType.ESCAPE)
    }.last().payload as NextEditSessionFinished

    assertEquals(1, finished.totalDiffs)
    // No diff was shown, so there is no time to show and the field stays null.
    assertNull(finished.timeToShow)
  }
}
