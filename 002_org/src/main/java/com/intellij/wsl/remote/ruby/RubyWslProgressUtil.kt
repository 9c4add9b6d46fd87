/*
 * Runs a blocking computation on the IO dispatcher, blocking the caller until it returns its
 * result or rethrows its exception.
 */
package com.intellij.wsl.remote.ruby

import com.intellij.openapi.progress.blockingContext
import com.intellij.openapi.util.ThrowableComputable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

fun <T, E : Throwable> computeWithIoJob(computable: ThrowableComputable<T, E>): T {
  return  runBlocking(Dispatchers.IO) {
    blockingContext {
      computable.compute()
    }
  }
}
