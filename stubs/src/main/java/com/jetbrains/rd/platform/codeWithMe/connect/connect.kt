// Stand-in for the remote-development connection layer: peers and transport creators, and the registry that keeps the creators.
package com.jetbrains.rd.platform.codeWithMe.connect

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType
import com.jetbrains.rd.platform.codeWithMe.connection.transport.info.TransportInfo
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

interface Peer {
  val name: String

  suspend fun connect(definition: LifetimeDefinition): TransportInfo?
}

interface TransportCreator {
  val type: TransportType
  val name: String

  suspend fun create(definition: LifetimeDefinition): TransportInfo?
}

interface TransportCreatorRegistry {
  fun getCreators(): List<TransportCreator>

  fun addCreator(creator: TransportCreator)

  fun addCreators(creators: List<TransportCreator>)

  fun getCreatorsByTransport(transportType: TransportType): List<TransportCreator>

  suspend fun awaitTransport(lifetime: Lifetime): TransportInfo
}

object ConnectLog {
  private val log = Logger.getInstance(ConnectLog::class.java)

  fun getLogger(): Logger = log
}
