// Stand-in for the remote-development protocol models: the JCEF query, browser and resource models, holding what they are given.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall

class RdCefFrame(val identifier: String?)

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

open class RdCefQueryResponse(val response: String? = null)

class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()

class RdCefRequest(val url: String?, val method: String?)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

class RdCefHeader(val name: String, val value: String)

/** A resource's response; its body comes in chunks of at most the size asked for. */
class RdCefResponse(val errorCode: Int, val status: Int, val statusText: String?, val mimeType: String?, val headers: List<RdCefHeader>,
                    val length: Int, val redirectUrl: String?) {
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}

/** A browser shown by the backend: its resources are requested through it. */
class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}
