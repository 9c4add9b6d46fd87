// Stand-in for the remote-development connection layer: the frame transport contract, named flows and channels, the reader's log.
package com.jetbrains.rd.platform.codeWithMe.connection.reader

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.Frame
import com.jetbrains.rd.platform.codeWithMe.connection.reader.frame.HandshakeFrame
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow

interface Transport2 {
  fun sendFrame(frame: Frame)

  fun subscribe(lifetime: Lifetime, filter: (Frame) -> Boolean, handler: (Frame) -> Unit)

  fun subscribeErrors(lifetime: Lifetime, handler: (Throwable) -> Unit)

  fun start()

  suspend fun receiveFrame(): HandshakeFrame

  fun stop()
}

class NamedFlow<T>(val name: String, val flow: MutableSharedFlow<T>)

class NamedChannel<T>(val name: String, val channel: Channel<T>) {
  fun close() = channel.close()
}

object LoggerHolder {
  val log: Logger = Logger.getInstance(LoggerHolder::class.java)
}
