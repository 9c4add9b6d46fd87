// Stand-in for the remote-development settings: no connection timeout is configured here, so none ends a wait.
package com.jetbrains.rd.platform.codeWithMe.settings.connection

import com.jetbrains.rd.util.reactive.Property
import kotlin.time.Duration

object ConnectionSettings {
  val timeout: Property<Duration> = Property(Duration.INFINITE)
}
