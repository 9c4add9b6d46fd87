// Stand-in for the remote-development backend: the client property marking the settings window.
package com.jetbrains.rdserver.options

object BackendRemoteSettingsHost {
  const val SETTINGS_HOST_WINDOW_KEY: String = "backend.settings.host.window"
}
