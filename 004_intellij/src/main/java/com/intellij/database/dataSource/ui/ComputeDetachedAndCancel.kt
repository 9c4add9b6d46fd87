/*
 * Runs the cancellation callback and logs any failure at debug level instead of rethrowing it.
 */
package com.intellij.database.dataSource.ui

class ComputeDetachedAndCancel(private val cancellation: () -> Unit) {
  suspend operator fun invoke() {
    runCatching {
      cancellation()
    }.onFailure {
      logger.debug(it)
    }
  }
}
