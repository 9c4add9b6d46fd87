// Stand-in for the remote-development backend's port-forwarding settings: only the members this program calls.
package com.jetbrains.rdserver.portForwarding

object PortForwardingConfiguration {
  val validPortsRange: IntRange = 1..65535
}
