// Stand-in for the IDE platform: the Kotlin progress helpers this program calls.
package com.intellij.openapi.progress

import kotlinx.coroutines.ensureActive

fun <T> blockingContext(action: () -> T): T = action()

/** Runs the blocking action; no progress indicator is shown here. */
suspend fun <T> coroutineToIndicator(action: () -> T): T = action()

/** Runs the action, blocking the thread until it ends. */
fun <T> runBlockingCancellable(action: suspend kotlinx.coroutines.CoroutineScope.() -> T): T = kotlinx.coroutines.runBlocking { action() }

/** Throws if the coroutine was cancelled. */
suspend fun checkCanceled() {
  kotlinx.coroutines.currentCoroutineContext()[kotlinx.coroutines.Job]?.ensureActive()
}
