// Stand-in for the remote-development platform's port forwarding: the types and predicates this program calls.
package com.jetbrains.rd.platform.codeWithMe.portForwarding

import com.intellij.openapi.actionSystem.DataKey

abstract class PortConfiguration {
  class Global : PortConfiguration()
  class PerClientDirect : PortConfiguration()
  class PerClientReversed : PortConfiguration()
  class Exposed : PortConfiguration()
}

enum class PortDirectionType { DIRECT, REVERSED }

class ForwardedPort(val configuration: PortConfiguration, val targetPortNumber: Int, val counterpartPortNumber: Int?)

fun isGlobalForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.Global
fun isPerClientDirectForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.PerClientDirect
fun isPerClientReversedForwardedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.PerClientReversed
fun isExposedPort(configuration: PortConfiguration): Boolean = configuration is PortConfiguration.Exposed

sealed class PortForwardingResult {
  data class PortOutOfValidRange(val port: Int, val range: IntRange) : PortForwardingResult()
  data class PortAlreadyForwarded(val port: Int) : PortForwardingResult()
  data class CyclicForwardingError(val port: Int) : PortForwardingResult()
}

class Suggestion(val suggestedHostPort: Int)

object PortForwardingDataKeys {
  val SUGGESTION: DataKey<Suggestion> = DataKey.create("SUGGESTION")
}
