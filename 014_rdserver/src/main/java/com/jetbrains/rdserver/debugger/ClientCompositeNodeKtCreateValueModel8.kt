/*
 * Relays inline debugger data for a client project session. Each computed source position is
 * converted to a model and started on the client callback model.
 */
package com.jetbrains.rdserver.debugger

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.util.application
import com.intellij.xdebugger.XSourcePosition
import com.intellij.xdebugger.frame.XInlineDebuggerDataCallback
import com.jetbrains.codeWithMe.model.InlineDebuggerDataCallback

class ClientCompositeNodeKtCreateValueModel8(
  private val session: ClientProjectSession,
  private val callbackModel: InlineDebuggerDataCallback,
) : XInlineDebuggerDataCallback() {
  override fun computed(position: XSourcePosition?) {
    // The work is posted with invokeLater, so the check, conversion and start run later and not
    // inside the caller of computed.
    application.invokeLater {
      // Nothing is reported while no action timestamps are available
      if (BackendDebuggerHost.actionTimestamps() == null) return@invokeLater
      val callback = position ?: return@invokeLater
      // If a position has no model for the application session, it is dropped and the client is
      // not notified.
      val model = callback.toModel(session.appSession) ?: return@invokeLater
      callbackModel.computed.start(model)
    }
  }
}
