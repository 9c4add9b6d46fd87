// Small working replacement for the rd collection helpers: an element kept in a list, or an entry in a map, while a lifetime lasts.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> MutableList<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "Already contains $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}

fun <K : Any, V : Any> com.jetbrains.rd.util.reactive.IViewableMap<K, V>.put(lifetime: Lifetime, key: K, value: V) {
  put(key, value)
  lifetime.onTermination { remove(key) }
}
