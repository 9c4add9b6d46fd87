// Stand-in for the thin client's SSH-agent forwarding: its parameters and connectors that reach no agent here.
package com.jetbrains.thinclient.sshAgentProxy

import com.jcraft.jsch.agentproxy.AgentProxyException
import com.jcraft.jsch.agentproxy.Buffer
import com.jcraft.jsch.agentproxy.Connector
import com.intellij.util.messages.Topic
import java.io.File
import java.nio.file.Path

enum class ForwardingType { LocalAgent, SpecifiedKey }

enum class ProvideAccessType { AllowForSession, AllowForThisRequest }

class ConnectionParams {
  var forwardingType: ForwardingType = ForwardingType.LocalAgent
  var customKeyPath: String = ""

  /** No key is looked for here. */
  val autodetectedKeyPath: String? = null
}

/** Told, with no arguments, when the forwarding settings change. */
object SshAgentForwardingSettingsListener {
  @Suppress("UNCHECKED_CAST")
  @JvmField
  val TOPIC: Topic<() -> Unit> = Topic("SSH agent forwarding settings", Function0::class.java as Class<() -> Unit>)
}

/** An agent of its own for a key file: no agent runs here, so it answers no query. */
class IsolatedSshAgentConnector private constructor() : Connector {
  private val keys = mutableListOf<File>()

  fun clearKeys() = keys.clear()

  fun addSshKey(key: File) {
    keys += key
  }

  override fun getName(): String = "isolated"

  override fun isAvailable(): Boolean = false

  override fun query(buffer: Buffer): Unit = throw AgentProxyException("no SSH agent here")

  class AskPassSupport

  companion object {
    fun createIdeaAskPassSupport(): AskPassSupport = AskPassSupport()

    fun createConnector(askPass: AskPassSupport, agentDirectory: () -> File): IsolatedSshAgentConnector = IsolatedSshAgentConnector()
  }
}

object MsysSshAgentBinariesLocator {
  /** No bundled agent binaries here. */
  val msysSshAgentDirectory: Path = Path.of("")
}
