package com.jetbrains.rdserver.unattendedHost

/** Whether the backend's UI is frozen, as the UI-freeze listener reports it. */
object UnattendedHostUiDiagnosticsService {
  @Volatile
  private var backendUnresponsive = false

  fun setBackendUnresponsive(unresponsive: Boolean) {
    backendUnresponsive = unresponsive
  }

  fun isBackendUnresponsive(): Boolean = backendUnresponsive
}
