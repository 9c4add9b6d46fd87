// Stand-in for the thin client's asynchronous requests: only the members this program calls.
package com.jetbrains.rdclient.requests

import com.intellij.openapi.client.ClientAppSession

/** Queues requests to the back end; none is queued here (-1). */
class FrontendAsyncRequestExecutor {
  val lastQueuedRequest: Long = -1L

  companion object {
    fun getInstance(session: ClientAppSession): FrontendAsyncRequestExecutor = FrontendAsyncRequestExecutor()
  }
}
