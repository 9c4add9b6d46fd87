// Stand-in for the remote-development connection layer: frames keep what they are made of; the factory makes a frame of a buffer's bytes (copied) or a handshake of a confirmed number.
package com.jetbrains.rd.platform.codeWithMe.connection.reader.frame

import java.nio.ByteBuffer

open class Frame(private val bytes: ByteArray = ByteArray(0)) {
  val size: Int
    get() = bytes.size

  fun toByteBuffer(): ByteBuffer = ByteBuffer.wrap(bytes)
}

open class HandshakeFrame(val number: Int) : Frame()

class ConfirmFrame(val confirmedNumber: Int) : HandshakeFrame(confirmedNumber)

class DataFrame(val ackNumber: Int, val number: Int, bytes: ByteArray) : Frame(bytes)

class CloseFrame : Frame()

object FrameFactory {
  fun create(buffer: ByteBuffer): Frame = Frame(ByteArray(buffer.remaining()).also { buffer.get(it) })

  fun create(confirmedNumber: Int): HandshakeFrame = HandshakeFrame(confirmedNumber)
}

class FrameCastException(expected: Class<*>, frame: Frame) : Exception("${expected.simpleName}: $frame")
