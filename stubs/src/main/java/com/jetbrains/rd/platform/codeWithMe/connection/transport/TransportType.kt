// Stand-in for the remote-development connection layer: the kinds of transport.
package com.jetbrains.rd.platform.codeWithMe.connection.transport

enum class TransportType { WsRelay, TurnRelayQuic, Peer2PeerQuic, DirectTcp, Unknown }
