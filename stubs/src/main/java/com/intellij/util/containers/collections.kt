// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.util.containers

fun <T> MutableCollection<T>.addIfNotNull(element: T?) {
  if (element != null) add(element)
}

inline fun <T, R> Collection<T>.mapSmartSet(transform: (T) -> R): Set<R> = mapTo(LinkedHashSet(), transform)
