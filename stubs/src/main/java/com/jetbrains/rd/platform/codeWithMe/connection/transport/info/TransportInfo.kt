// Stand-in for the remote-development connection layer: a transport's kind, kept as built.
package com.jetbrains.rd.platform.codeWithMe.connection.transport.info

import com.jetbrains.rd.platform.codeWithMe.connection.transport.TransportType

class TransportInfo(val type: TransportType)
