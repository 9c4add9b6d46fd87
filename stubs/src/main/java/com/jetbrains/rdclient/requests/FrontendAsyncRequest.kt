// Stand-in for the thin client's asynchronous requests: only the members this program calls.
package com.jetbrains.rdclient.requests

/** A request sent to the back end; there is no back end here, so nothing is waited for. */
open class FrontendAsyncRequest {
  suspend fun await() {
  }
}
