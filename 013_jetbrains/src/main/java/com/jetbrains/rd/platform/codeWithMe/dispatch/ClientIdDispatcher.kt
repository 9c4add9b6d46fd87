/*
 * Forwards every wire dispatch member to the delegate except dispatch, which may swap in the
 * host's current scheduler and runs the action under the host's explicit client id.
 */
package com.jetbrains.rd.platform.codeWithMe.dispatch

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.base.IRdWireableDispatchHelper
import com.jetbrains.rd.platform.protocol.EdtScheduler
import com.jetbrains.rd.util.reactive.IScheduler

internal class ClientIdDispatcher(
  private val delegate: IRdWireableDispatchHelper,
  private val host: ProtocolHost,
) : IRdWireableDispatchHelper by delegate {

  override fun dispatch(scheduler: IScheduler?, action: () -> Unit) {
    val ids = DispatchUtils.trackingIds()
    // EDT dispatches (explicit or inherited from the protocol) go through the host's own scheduler
    val resolved = when {
      scheduler == null && host.sessionOf.protocol?.scheduler == EdtScheduler -> host.currentScheduler
      // Unlike the branch above, an explicit EDT request is redirected only when there are no
      // tracking ids, and it falls back to EdtScheduler when the host has no current scheduler.
      ids == null && scheduler == EdtScheduler -> host.currentScheduler ?: scheduler
      else -> scheduler
    }

    delegate.dispatch(resolved) { dispatchWithClientId(host, action) }
  }

  companion object {
    private fun invokeAction(action: () -> Unit) = action()

    private fun dispatchWithClientId(host: ProtocolHost, action: () -> Unit) {
      ClientId.withExplicitClientId(host.clientIdOf) { invokeAction(action) }
    }
  }
}
