// Stand-in for the IDE platform's usage statistics: event fields and events; no statistics are recorded here.
package com.intellij.internal.statistic.eventLog.events

abstract class EventField<T>(val name: String) {
  infix fun with(data: T): EventPair<T> = EventPair(this, data)
}

class EventPair<T>(val field: EventField<T>, val data: T)

class LongEventField(name: String) : EventField<Long>(name)

class IntEventField(name: String) : EventField<Int>(name)

class EnumEventField<T : Enum<*>>(name: String, val enumClass: Class<T>) : EventField<T>(name)

class BooleanEventField(name: String) : EventField<Boolean>(name)

class StringEventField(name: String) : EventField<String>(name)

class EventId3<T1, T2, T3>(val eventId: String, val field1: EventField<T1>, val field2: EventField<T2>, val field3: EventField<T3>) {
  fun metric(data1: T1, data2: T2, data3: T3): com.intellij.internal.statistic.beans.MetricEvent =
    com.intellij.internal.statistic.beans.MetricEvent(eventId, listOf(field1 with data1, field2 with data2, field3 with data3))
}

object EventFields {
  val Version: StringEventField = StringEventField("version")

  fun Boolean(name: String): BooleanEventField = BooleanEventField(name)

  /**
   * Allowed values are ignored; the platform checks logged values against them.
   */
  fun String(name: String, allowedValues: List<String>): StringEventField = StringEventField(name)

  /**
   * The rule class is ignored; the platform validates values with it.
   */
  fun StringValidatedByCustomRule(name: String, validationRule: Class<*>): StringEventField = StringEventField(name)

  /**
   * The transform is ignored; the platform logs each constant as its result.
   */
  inline fun <reified T : Enum<*>> Enum(name: String, noinline transform: (T) -> String): EnumEventField<T> = EnumEventField(name, T::class.java)

  fun Long(name: String): LongEventField = LongEventField(name)

  fun Int(name: String): IntEventField = IntEventField(name)

  inline fun <reified T : Enum<*>> Enum(name: String): EnumEventField<T> = EnumEventField(name, T::class.java)
}

class VarargEventId(val eventId: String, val fields: List<EventField<*>>) {
  /** Sends the event to the statistics recorder, which the host does not have here. */
  fun log(pairs: List<EventPair<*>>) {
  }

  fun metric(pairs: List<EventPair<*>>): com.intellij.internal.statistic.beans.MetricEvent =
    com.intellij.internal.statistic.beans.MetricEvent(eventId, pairs)
}
