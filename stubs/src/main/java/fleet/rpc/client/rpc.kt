// Stand-in for fleet RPC: only the members this program calls.
package fleet.rpc.client

import fleet.rpc.core.RpcMessage

interface RpcInterceptor {
  suspend fun interceptCallRequest(request: RpcMessage.CallRequest): RpcMessage.CallRequest = request

  suspend fun interceptCallResult(displayName: String, result: RpcMessage.CallResult) {
  }
}

class RpcCausalityTimeout(message: String, cause: Throwable) : Exception(message, cause)
