/*
 * Removes a marker from a debugger value for a client project session, as a suspending callback
 * that receives a lifetime and the marker id.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.xdebugger.XDebugProcess
import com.intellij.xdebugger.frame.XValue
import com.jetbrains.rd.util.lifetime.Lifetime

internal class ClientCompositeNodeKtCreateValueModel7(
  private val session: ClientProjectSession,
  private val process: XDebugProcess,
  private val xValue: XValue,
) : suspend (Lifetime, Int) -> Unit {
  override suspend fun invoke(lifetime: Lifetime, markerId: Int) {
    // Nothing is unmarked while no action timestamps are available
    if (BackendDebuggerHost.actionTimestamps() == null) return
    // Unmarking uses the value markers manager of the captured session and passes the captured
    // process and value.
    BackendValueMarkersManager.getInstance(session).unmarkValue(process, xValue, markerId)
  }
}
