/*
 * Defines the statistics group "next.edit", version 2, recorded under "ML", and a single vararg
 * "session" event. The event carries a request id, how the session finished, counts of shown,
 * accepted and total diffs and jumps, and the time to show. Callers log a session through SESSION
 * with values for these fields.
 */
package com.intellij.ml.inline.completion.impl.logs

import com.intellij.internal.statistic.eventLog.EventLogGroup
import com.intellij.internal.statistic.eventLog.events.EventFields
import com.intellij.internal.statistic.eventLog.events.VarargEventId
import com.intellij.internal.statistic.service.fus.collectors.CounterUsagesCollector
import com.intellij.ml.inline.completion.impl.diagnostic.NextEditSessionFinishType

object NextEditUsageCollector : CounterUsagesCollector() {
  private val GROUP = EventLogGroup("next.edit", 2, recorder = "ML")

  override fun getGroup(): EventLogGroup {
    return GROUP
  }

  val requestId = EventFields.Long("request_id")
  val finishType = EventFields.Enum<NextEditSessionFinishType>("finish_type")

  val acceptedDiffs = EventFields.Int("accepted_diffs")
  val totalDiffs = EventFields.Int("total_diffs")
  val shownDiffs = EventFields.Int("shown_diffs")

  val acceptedJumps = EventFields.Int("accepted_jumps")
  val shownJumps = EventFields.Int("shown_jumps")

  val timeToShow = EventFields.Long("time_to_show")


  /**
   * Lists the fields in a different order from their declarations above. Only fields registered
   * here belong to this event.
   */
  val SESSION: VarargEventId = GROUP.registerVarargEvent(
    "session",
    requestId,
    finishType,
    acceptedDiffs,
    shownDiffs,
    acceptedJumps,
    shownJumps,
    totalDiffs,
    timeToShow,
  )
}
