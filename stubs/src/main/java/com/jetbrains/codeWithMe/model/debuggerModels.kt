// Stand-in for the remote-development protocol models: the inline-debugger callback, whose call carries a computed position to the client.
package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.impl.RdCall

data class InlineDebuggerSourcePosition(val fileUrl: String, val line: Int, val offset: Int)

class InlineDebuggerDataCallback {
  val computed: RdCall<InlineDebuggerSourcePosition, Unit> = RdCall()
}
