// Stand-in for the remote-development connection layer: a named channel end and the sink frames go through.
package com.jetbrains.rd.platform.codeWithMe.channel

import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.Frame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.HandshakeFrame

interface ChannelHandler {
  val name: String
}

interface FrameSink {
  val isOpen: Boolean

  fun send(frame: Frame)

  suspend fun receiveNext(): HandshakeFrame
}
