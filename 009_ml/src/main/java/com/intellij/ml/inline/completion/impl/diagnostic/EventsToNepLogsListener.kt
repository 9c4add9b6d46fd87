/*
 * Turns the end of a next-edit session into one usage-statistics event. It receives every
 * dispatcher event, ignores all but session messages, and logs counts only when the payload
 * reports that the session finished.
 */
package com.intellij.ml.inline.completion.impl.diagnostic

import com.intellij.ml.inline.completion.impl.logs.NextEditUsageCollector

internal class EventsToNepLogsListener : MLCompletionEventListener {
    override fun onEvent(event: MLCompletionEvent) {
        if (event is NextEditSessionMessage) {
            // Each payload kind is listed by name; the intermediate kinds map to Unit and log
            // nothing, so only the finished payload produces an event.
            when(val nepmsg = event.payload) {
                is NextEditPromptComposed, is NextEditComputed, is NextEditConsideredChange, is NextEditModelResponse,
                is NextEditTargetFile,
                is NextEditDiffAccepted, is NextEditDiffShown, is NextEditJumpShown, is NextEditJumpAccepted -> Unit
                is NextEditSessionFinished -> {
                    val values = buildList {
                        // The request id comes from the enclosing session message, while every
                        // other field comes from the finished payload.
                        add(NextEditUsageCollector.requestId.with(event.requestId))
                        add(NextEditUsageCollector.finishType.with(nepmsg.finishType))
                        add(NextEditUsageCollector.acceptedDiffs.with(nepmsg.acceptedDiffs))
                        add(NextEditUsageCollector.totalDiffs.with(nepmsg.totalDiffs))
                        add(NextEditUsageCollector.shownDiffs.with(nepmsg.shownDiffs))
                        add(NextEditUsageCollector.acceptedJumps.with(nepmsg.acceptedJumps))
                        add(NextEditUsageCollector.shownJumps.with(nepmsg.shownJumps))
                        // When timeToShow is null, the field is left out of the event entirely
                        // rather than logged as null.
                        nepmsg.timeToShow?.let { add(NextEditUsageCollector.timeToShow.with(it)) }
                    }
                    NextEditUsageCollector.SESSION.log(values)
                }
            }
        }
    }
}
