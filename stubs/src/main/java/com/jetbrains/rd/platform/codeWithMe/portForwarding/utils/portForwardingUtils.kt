// Stand-in for the remote-development platform's port-forwarding helpers: address conversions and the model's scheduler.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.utils

import com.jetbrains.codeWithMe.model.RdConnection
import com.jetbrains.codeWithMe.model.RdPortState
import com.jetbrains.codeWithMe.model.RdSocketAddress
import com.jetbrains.rd.util.reactive.IScheduler
import java.net.InetSocketAddress

fun RdPortState.readable(): String = "$socketState ${socketAddress?.host}:${socketAddress?.port}"

fun RdConnection.setScheduler(scheduler: IScheduler) {
  this.scheduler = scheduler
}

fun InetSocketAddress.toRdSocketAddress(): RdSocketAddress = RdSocketAddress(hostString, port)

fun RdSocketAddress.toSocketAddress(): InetSocketAddress = InetSocketAddress(host, port)
