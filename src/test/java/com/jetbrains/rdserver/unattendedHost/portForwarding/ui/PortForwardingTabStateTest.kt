package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import org.junit.jupiter.api.Assertions.assertInstanceOf
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class PortForwardingTabStateTest {
  /** The tab model's string table is blank, so the class can't load: its three lists are never made or merged here. */
  @Test
  fun tabModelCannotLoad() {
    val error = assertThrows<ExceptionInInitializerError> { PortForwardingTabState() }
    assertInstanceOf(StringIndexOutOfBoundsException::class.java, error.cause)
  }
}
