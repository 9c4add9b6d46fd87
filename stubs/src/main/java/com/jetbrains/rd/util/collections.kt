// Small working replacement for the rd collection helpers: an element kept in a list while a lifetime lasts.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

fun <T> MutableList<T>.addUnique(lifetime: Lifetime, value: T) {
  require(value !in this) { "Already contains $value" }
  add(value)
  lifetime.onTermination { remove(value) }
}
