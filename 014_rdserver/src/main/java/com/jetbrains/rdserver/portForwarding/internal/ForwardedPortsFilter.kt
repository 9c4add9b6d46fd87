/*
 * Classifies each forwarded port's configuration as direct or reversed. It then keeps the ports of
 * one direction whose target or counterpart port number matches the one asked for.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

// Selects forwarded ports by side, direction and port number
internal object ForwardedPortsFilter {
  /**
   * Null when the configuration passes none of the three checks, so such ports never survive any
   * filter here.
   */
  private val ForwardedPort.direction: PortDirectionType?
    get() = when {
      // Global ports and per-client direct ports both count as DIRECT.
      isGlobalForwardedPort(configuration) || isPerClientDirectForwardedPort(configuration) -> PortDirectionType.DIRECT
      isPerClientReversedForwardedPort(configuration) -> PortDirectionType.REVERSED
      else -> null
    }

  /**
   * The backend side means DIRECT ports matched on their target port number.
   */
  fun filterBackendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.DIRECT, portNumber)

  /**
   * The frontend side means REVERSED ports matched on their target port number.
   */
  fun filterFrontendForwardedPorts(ports: List<ForwardedPort>, portNumber: Int): List<ForwardedPort> =
    filterForwardedPortsByTargetPortNumber(ports, PortDirectionType.REVERSED, portNumber)

  fun filterForwardedPortsByTargetPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { it.direction == direction && it.targetPortNumber == portNumber }

  /**
   * Works like the target-number version but compares counterpartPortNumber. It returns an empty
   * list when nothing matches.
   */
  fun filterForwardedPortsByCounterpartPortNumber(ports: List<ForwardedPort>, direction: PortDirectionType, portNumber: Int): List<ForwardedPort> =
    ports.filter { it.direction == direction && it.counterpartPortNumber == portNumber }
}
