// Stand-in for the IDE platform's usage statistics: event fields and events; no statistics are recorded here.
package com.intellij.internal.statistic.beans

import com.intellij.internal.statistic.eventLog.events.EventPair

/** One metric: the event's id and the data given for it. */
class MetricEvent(val eventId: String, val data: List<EventPair<*>>)
