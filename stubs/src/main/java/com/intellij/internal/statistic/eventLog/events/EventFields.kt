// Stand-in for the IDE platform's usage statistics: event fields and events; no statistics are recorded here.
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<T>(val name: String) {
  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}

class EventPair<T>(val field: EventField<T>, val data: T)

class LongEventField(name: String) : EventField<Long>(name)

class IntEventField(name: String) : EventField<Int>(name)

class EnumEventField<T : Enum<*>>(name: String, val enumClass: Class<T>) : EventField<T>(name)

object EventFields {
  fun Long(name: String): LongEventField = LongEventField(name)

  fun Int(name: String): IntEventField = IntEventField(name)

  inline fun <reified T : Enum<*>> Enum(name: String): EnumEventField<T> = EnumEventField(name, T::class.java)
}

class VarargEventId(val eventId: String, val fields: List<EventField<*>>) {
  /** Sends the event to the statistics recorder, which the host does not have here. */
  fun log(pairs: List<EventPair<*>>) {
  }
}
