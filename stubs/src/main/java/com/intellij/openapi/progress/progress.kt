// Stand-in for the IDE platform: the Kotlin progress helpers this program calls.
package com.intellij.openapi.progress

fun <T> blockingContext(action: () -> T): T = action()

/** Runs the blocking action; no progress indicator is shown here. */
suspend fun <T> coroutineToIndicator(action: () -> T): T = action()
