// Stand-in for the remote-development backend's debugger hosts: value markers kept per client, source positions as models.
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.codeWithMe.model.InlineDebuggerSourcePosition

object BackendDebuggerHost {
  /** The normal path: action timestamps are always there. */
  fun actionTimestamps(): Any? = Unit
}

/** Keeps the marker id of each marked value. */
class BackendValueMarkersManager private constructor() {
  val markers: MutableMap<XValue, Int> = java.util.concurrent.ConcurrentHashMap()

  fun markValue(process: XDebugProcess, value: XValue, markerId: Int) {
    markers[value] = markerId
  }

  fun unmarkValue(process: XDebugProcess, value: XValue, markerId: Int) {
    markers.remove(value, markerId)
  }

  companion object {
    private val instances = java.util.concurrent.ConcurrentHashMap<ClientProjectSession, BackendValueMarkersManager>()

    fun getInstance(session: ClientProjectSession): BackendValueMarkersManager =
      instances.computeIfAbsent(session) { BackendValueMarkersManager() }
  }
}

fun XSourcePosition.toModel(session: ClientAppSession): InlineDebuggerSourcePosition? =
  file?.let { InlineDebuggerSourcePosition(it.url, line, offset) }
