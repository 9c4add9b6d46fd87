/*
 * Collects distinct items from any thread and hands them out in batches, keeping insertion order.
 * A one-slot channel carries a single wake-up signal, raised only when the set goes from empty to
 * non-empty; nextPack or tryNextPack consume that signal and drain the whole set.
 */
package com.intellij.database.dbimport.editor

import kotlinx.coroutines.channels.Channel

class ThrottleSet<T> {
  private val notifier = Channel<Unit>(1)
  private val data = LinkedHashSet<T>()

  fun add(t: T) {
    synchronized(data) {
      // Adding to a set that is already non-empty sends nothing, because a signal is already
      // pending for it.
      if (data.add(t) && data.size == 1) {
        notifier.trySend(Unit)
      }
    }
  }

  fun isEmpty(): Boolean {
    synchronized(data) {
      return data.isEmpty()
    }
  }

  fun tryNextPack(): List<T>? {
    val res = notifier.tryReceive()
    if (res.isFailure || res.isClosed) return null
    return getPackImpl()
  }

  suspend fun waitNextPack() {
    notifier.receive()
    // Puts the signal back so that a following nextPack or tryNextPack still finds it.
    notifier.trySend(Unit)
  }

  @Suppress("unused")
  fun hasNextPack(): Boolean =
    !notifier.isEmpty

  suspend fun nextPack(): List<T> {
    notifier.receive()
    return getPackImpl()
  }

  private fun getPackImpl(): List<T> = synchronized(data) {
    if (data.isNotEmpty()) {
      return data.toList().also {
        data.clear()
      }
    }
    return emptyList()
  }
}
