// Stand-in for the remote-development backend's SSH-agent endpoints: sockets and named pipes need the host's IPC, so the factories open none.
package com.jetbrains.rdserver.sshAgentProxy

import com.jetbrains.codeWithMe.model.SshRequesterProcessInfo
import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

interface SshAgentIpc : Closeable {
  val key: String
  val requesterProcessInfo: SshRequesterProcessInfo

  fun open()

  fun isOpen(): Boolean

  fun accept(): Streams

  fun cleanup()

  class Streams(val inputStream: InputStream, val outputStream: OutputStream) : Closeable {
    override fun close() {
      inputStream.use { outputStream.close() }
    }
  }
}

class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = ""

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("no agent socket here")
}

class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = ""

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("no agent pipe here")
}
