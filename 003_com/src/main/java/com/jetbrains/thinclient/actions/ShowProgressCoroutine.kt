package com.jetbrains.thinclient.actions

import com.jetbrains.rdclient.requests.FrontendAsyncRequest
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body run while progress is shown; waits for the request to complete.
 */
private class ShowProgressCoroutine(private val request: FrontendAsyncRequest) {
  suspend operator fun invoke(scope: CoroutineScope) {
    if (OpenFullIdeFromEmbeddedFrontendProcessAction.isSuppressed()) return

    try {
      request.await()
    }
    catch (e: IllegalStateException) {
      throw handleStateError(e)
    }
  }

  private fun handleStateError(e: IllegalStateException): IllegalStateException {
    return e
  }
}
