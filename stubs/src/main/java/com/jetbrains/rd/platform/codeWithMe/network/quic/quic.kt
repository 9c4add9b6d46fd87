// Stand-in for the remote-development network layer: STUN/TURN server addresses and nested lifetimes for a block.
package com.jetbrains.rd.platform.codeWithMe.network.quic

import com.jetbrains.rd.util.lifetime.Lifetime

enum class StunTurnProtocol { UDP, TCP }

/** A STUN or TURN server; without a port, the protocol's default (3478). */
class StunTurnUrl(val host: String, val port: Int?, val protocol: StunTurnProtocol) {
  val portNotNull: Int
    get() = port ?: 3478

  override fun toString(): String = "$host:$portNotNull/$protocol"
}

/** Runs the block with a lifetime nested in this one, ended when the block returns. */
inline fun <T> Lifetime.usingNestedL(block: (Lifetime) -> T): T {
  val nested = createNested()
  try {
    return block(nested)
  }
  finally {
    nested.terminate()
  }
}
