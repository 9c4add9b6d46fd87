/*
 * Summarizes an ended session: its finish type, diff and jump counts, and time to first display.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

data class NextEditSessionFinished(
  val finishType: NextEditSessionFinishType,
  val acceptedDiffs: Int,
  val shownDiffs: Int,
  val totalDiffs: Int,
  val acceptedJumps: Int,
  val shownJumps: Int,
  val timeToShow: Long?,
) : NextEditSessionMessagePayload
