// Stand-in for the remote-collaboration connection protocol: the types the connection contract names.
package com.jetbrains.codeWithMe.protocol

open class ClientTransport
open class OneTimeTokenResult
open class ConnectionRequest
open class ConnectionResponse
open class SessionRequest
open class SessionResponse
