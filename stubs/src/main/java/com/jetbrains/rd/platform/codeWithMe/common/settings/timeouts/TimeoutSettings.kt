// Stand-in for the remote-development settings: no timeout is configured here, so none ends a wait.
package com.jetbrains.rd.platform.codeWithMe.common.settings.timeouts

import kotlin.time.Duration

class TimeoutSetting {
  fun value(): Duration = Duration.INFINITE
}

object TimeoutSettings {
  private val unset = TimeoutSetting()

  fun transportTimeout(): TimeoutSetting = unset

  fun handshakeTimeout(): TimeoutSetting = unset
}
