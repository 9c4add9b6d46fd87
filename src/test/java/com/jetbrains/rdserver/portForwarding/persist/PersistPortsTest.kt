/*
 * Checks that forwarded ports reach the persistent manager's directPorts list in call order,
 * whether added through addPorts or persistPortInternal. It also checks that removePorts takes
 * each one out again. A port whose second value is null, as for 3000, is accepted too.
 */
package com.jetbrains.rdserver.portForwarding.persist

import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class PersistPortsTest {
  @Test
  fun portsAreHandedToTheStorageAndRemoved() = runBlocking {
    val stored = PortForwardingPersistentManager.getInstance().directPorts
    val first = ForwardedPortInfo(8080, 18080)
    val second = ForwardedPortInfo(3000, null)
    addPorts(first)
    persistPortInternal(second)
    assertEquals(listOf(first, second), stored.takeLast(2))
    removePorts(first)
    removePorts(second)
    assertEquals(false, stored.contains(first) || stored.contains(second))
  }
}
