// Stand-in for the remote-collaboration lobby protocol: transports and a client's identity, kept as built.
package com.jetbrains.codeWithMe.lobby

enum class CodeWithMeTransport { WsRelay, TurnRelayQuic, Peer2PeerQuic, DirectTcp, Unknown }

class LobbyClientIdentity(val userSubject: String?, val moniker: String?)
