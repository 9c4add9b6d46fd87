// Stand-in for the IDE platform: runs blocking code from a coroutine; there is no progress indicator to bridge here.
package com.intellij.openapi.progress

suspend fun <T> coroutineToIndicator(action: () -> T): T = action()
