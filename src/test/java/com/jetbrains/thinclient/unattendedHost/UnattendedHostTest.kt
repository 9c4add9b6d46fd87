/*
 * Covers two client-side parts of the unattended host. DoNotShowUrlConfirmationOption records a
 * domain in TrustedDomainsSettings only when rememberChoice receives true, and trust applies to
 * the exact domain. UpdateGraphicsDevicesCoroutine, once invoked, replaces a
 * RemoteControlSession's graphicsDevices property with the given list.
 */
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.codeWithMe.model.RemoteGraphicsDeviceModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.unattendedHost.settings.TrustedDomainsSettings
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class UnattendedHostTest {
  @Test
  fun checkedOptionMakesTheDomainTrusted() {
    val settings = TrustedDomainsSettings()
    DoNotShowUrlConfirmationOption("docs.example.org", settings).rememberChoice(false, 0)
    assertFalse(settings.isTrusted("docs.example.org"))

    DoNotShowUrlConfirmationOption("docs.example.org", settings).rememberChoice(true, 0)
    assertTrue(settings.isTrusted("docs.example.org"))
    // Trusting docs.example.org does not extend to its parent domain example.org.
    assertFalse(settings.isTrusted("example.org"))
  }

  @Test
  fun graphicsDevicesUpdateReplacesTheSessionsDevices() {
    val session = RemoteControlSession()
    val seen = mutableListOf<List<RemoteGraphicsDeviceModel>>()
    session.graphicsDevices.advise(Lifetime.Eternal) { seen.add(it) }
    val devices = listOf(RemoteGraphicsDeviceModel(), RemoteGraphicsDeviceModel())

    runBlocking { UpdateGraphicsDevicesCoroutine(session, devices)() }

    assertEquals(devices, session.graphicsDevices.value)
    // advise first delivers the property's current empty value and then the new list, so exactly
    // two values are seen.
    assertEquals(listOf(emptyList(), devices), seen)
  }
}
