// Stand-in for the remote-development protocol models: the JCEF query models, holding what they are given.
package com.jetbrains.rd.ide.model

class RdCefFrame(val identifier: String?)

class RdCefQuery(val queryId: Long, val request: String, val persistent: Boolean, val frame: RdCefFrame)

open class RdCefQueryResponse(val response: String? = null)

class RdCefQueryFailure(val errorCode: Int, val errorMessage: String?) : RdCefQueryResponse()
