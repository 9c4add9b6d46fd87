// Stand-in for the thin-client sessions: a session's protocol model keeps one model per extension; there is no frontend session here.
package com.jetbrains.rdclient.client

import com.intellij.openapi.application.Application
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.project.Project

class ProtocolModel {
  private val extensions = HashMap<Class<*>, Any>()

  fun <T : Any> extension(type: Class<T>, create: () -> T): T = type.cast(extensions.getOrPut(type, create))
}

private val protocolModels = java.util.WeakHashMap<ClientProjectSession, ProtocolModel>()

val ClientProjectSession.protocolModel: ProtocolModel
  get() = synchronized(protocolModels) { protocolModels.getOrPut(this) { ProtocolModel() } }

/** The project's session with the backend: not connected here. */
val Project.frontendProjectSession: ClientProjectSession
  get() = error("no frontend session: no backend is connected here")

/** The application's session with the backend: none is connected here. */
fun Application.getFrontendSessionOrNull(): ClientAppSession? = null

/** The application session's protocol to the backend: not connected here. */
val com.intellij.openapi.client.ClientAppSession.protocol: ProtocolModel
  get() = error("no frontend session: no backend is connected here")
