// Stand-in for the IDE platform: only the members this program calls.
package com.intellij.platform.util.progress

/** Takes progress text and fraction; nothing shows them here. */
interface RawProgressReporter {
  fun text(text: String?) {}
  fun fraction(fraction: Double?) {}
}

suspend fun <T> reportRawProgress(action: suspend (reporter: RawProgressReporter) -> T): T = action(object : RawProgressReporter {})
