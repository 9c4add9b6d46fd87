// Stand-in for the remote-development connection layer: no transport could be made.
package com.jetbrains.rd.platform.codeWithMe.channel.connect.errors

class TransportCreationException(message: String) : Exception(message)
