/*
 * Reports the stages of one next-edit session as events tagged with a single request id, so
 * listeners can group them. Each on-method wraps its arguments in a payload and passes it to fire.
 * The display and accept methods also update counters. onSessionFinished sends those totals plus
 * the time from creation to first display.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import kotlin.random.Random

class NextEditSessionEventsReporter {
  /**
   * Drawn once per instance and shared by every event it sends; uniqueness is not checked.
   */
  private val requestId = Random.nextLong()

  private fun fire(nextEditSessionMessage: NextEditSessionMessagePayload) {
    // Skips building the message when nobody listens, but callers have already updated their
    // counters.
    if (!dispatcher.hasListeners()) {
      return
    }
    dispatcher.multicaster.onEvent(
      NextEditSessionMessage(
        requestId = requestId,
        payload = nextEditSessionMessage
      )
    )
  }

  fun onPromptComposed(prompt: String) {
    fire(NextEditPromptComposed(prompt))
  }

  fun onClientResponse(string: String) {
    fire(NextEditModelResponse(string))
  }

  fun onTargetFile(before: String, after: String) {
    fire(NextEditTargetFile(before, after))
  }

  fun onDiffComputed(diffsCount: Int) {
    // Overwritten, not summed: calls with 3 then 5 make the finish event report 5.
    totalDiffs = diffsCount
    fire(NextEditComputed(diffsCount))
  }

  fun onChangeConsidered(path: String, content: String) {
    fire(NextEditConsideredChange(path, content))
  }

  fun onJumpShown(jumpOffset: Int) {
    // Only the first jump or diff display sets the timestamp; later displays keep it.
    if (shown == null) shown = System.currentTimeMillis()
    shownJumps++
    fire(NextEditJumpShown(jumpOffset))
  }

  fun onJumpAccepted(jumpOffset: Int) {
    acceptedJumps++
    fire(NextEditJumpAccepted(jumpOffset))
  }

  fun onDiffShown(startOffset: Int, endOffset: Int, textLengthDiff: Int) {
    if (shown == null) shown = System.currentTimeMillis()
    shownDiffs++
    fire(NextEditDiffShown(startOffset, endOffset, textLengthDiff))
  }

  fun onDiffAccepted(
    diffIndex: Int,
    diffsTotal: Int,
    startOffset1: Int,
    endOffset1: Int,
    startOffset2: Int,
    endOffset2: Int
  ) {
    acceptedDiffs++
    fire(
      NextEditDiffAccepted(
        chunkNumber = diffIndex,
        chunksTotal = diffsTotal,
        startOffset1 = startOffset1,
        endOffset1 = endOffset1,
        startOffset2 = startOffset2,
        endOffset2 = endOffset2
      )
    )
  }

  /** Totals */
  private val created = System.currentTimeMillis()
  private var shown: Long? = null

  private var totalDiffs = 0
  private var shownDiffs = 0
  private var acceptedDiffs = 0

  private var shownJumps = 0
  private var acceptedJumps = 0

  fun onSessionFinished(finishType: NextEditSessionFinishType) {
    val shownLocal = shown
    // Null if nothing was shown; created at 1000 and first shown at 1250 gives 250 milliseconds.
    val timeToShow = shownLocal?.let { it - created }

    fire(
      NextEditSessionFinished(
        finishType,
        acceptedDiffs,
        shownDiffs,
        totalDiffs,
        acceptedJumps,
        shownJumps,
        timeToShow
      )
    )
  }
}
