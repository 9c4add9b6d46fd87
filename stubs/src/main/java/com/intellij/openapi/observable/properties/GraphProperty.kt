// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.openapi.observable.properties

/** A value of a property graph that tells its listeners when it changes. */
class GraphProperty<T>(private val initial: () -> T) : ObservableProperty<T> {
  operator fun getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = get()

  private var value: Any? = UNSET
  private val listeners = mutableListOf<(T) -> Unit>()

  @Suppress("UNCHECKED_CAST")
  override fun get(): T {
    if (value === UNSET) value = initial()
    return value as T
  }

  fun set(newValue: T) {
    value = newValue
    listeners.forEach { it(newValue) }
  }

  fun afterChange(listener: (T) -> Unit) {
    listeners += listener
  }

  private object UNSET
}
