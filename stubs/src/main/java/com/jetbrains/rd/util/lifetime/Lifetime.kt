// Small working replacement for the rd lifetimes: a lifetime runs its termination actions, nested lifetimes first, when it ends.
package com.jetbrains.rd.util.lifetime

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

open class Lifetime internal constructor() {
  private val actions = ArrayList<() -> Unit>()
  @Volatile
  internal var alive = true
  private var scope: CoroutineScope? = null

  /** Runs the action when the lifetime ends, at once if it has ended. */
  fun onTermination(action: () -> Unit) {
    val runNow = synchronized(actions) {
      if (alive) actions.add(action)
      !alive
    }
    if (runNow) action()
  }

  /** Runs the action when the lifetime ends; false, and nothing is kept, if it has ended. */
  fun onTerminationIfAlive(action: () -> Unit): Boolean = synchronized(actions) {
    if (alive) actions.add(action)
    alive
  }

  /** Runs the opening now and the closing when the lifetime ends; nothing if it has ended. */
  fun <T> bracketIfAlive(opening: () -> T, closing: () -> Unit): T? {
    if (!alive) return null
    val result = opening()
    onTermination(closing)
    return result
  }

  /** Runs the opening now and the closing when the lifetime ends (at once if it has ended). */
  fun <T> bracket(opening: () -> T, closing: () -> Unit): T {
    val result = opening()
    onTermination(closing)
    return result
  }

  fun createNested(): LifetimeDefinition {
    val nested = LifetimeDefinition()
    onTermination { nested.terminate() }
    return nested
  }

  /** A coroutine scope cancelled when the lifetime ends. */
  val coroutineScope: CoroutineScope
    get() = synchronized(actions) {
      scope ?: CoroutineScope(SupervisorJob()).also { created ->
        scope = created
        actions.add { created.cancel() }
      }
    }

  internal fun terminateAll() {
    val toRun = synchronized(actions) {
      if (!alive) return
      alive = false
      actions.reversed().also { actions.clear() }
    }
    toRun.forEach { it() }
  }

  companion object {
    /** The lifetime that never ends. */
    val Eternal: Lifetime = Lifetime()

    @get:JvmName("eternal")
    val eternal: Lifetime
      get() = Eternal
  }
}

class LifetimeDefinition : Lifetime() {
  val lifetime: Lifetime
    get() = this

  fun terminate(supportsTerminationUnderExecuting: Boolean = false) = terminateAll()
}

val Lifetime.isAlive: Boolean
  get() = alive

val Lifetime.isNotAlive: Boolean
  get() = !alive
