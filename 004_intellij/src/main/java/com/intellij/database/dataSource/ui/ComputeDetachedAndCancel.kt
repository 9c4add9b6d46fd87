/*
 * Runs a cancellation callback from a suspend call and logs its failures instead of rethrowing
 * them.
 */
package com.intellij.database.dataSource.ui

import com.intellij.openapi.diagnostic.logger

private val logger = logger<ComputeDetachedAndCancel>()

class ComputeDetachedAndCancel(private val cancellation: () -> Unit) {
  suspend operator fun invoke() {
    // runCatching catches any Throwable, so callback failures never reach the caller.
    runCatching {
      cancellation()
    }.onFailure {
      logger.debug(it)
    }
  }
}
