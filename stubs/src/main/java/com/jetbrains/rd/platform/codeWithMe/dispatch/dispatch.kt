// Stand-in for the remote-development protocol host: the session, scheduler and client a dispatch runs under; no tracked ids.
package com.jetbrains.rd.platform.codeWithMe.dispatch

import com.intellij.codeWithMe.ClientId
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.util.reactive.IScheduler

interface ProtocolSession {
  val protocol: IProtocol?
}

interface ProtocolHost {
  val sessionOf: ProtocolSession
  val currentScheduler: IScheduler?
  val clientIdOf: ClientId?
}

object DispatchUtils {
  fun trackingIds(): Any? = null
}

interface DispatchMarker
