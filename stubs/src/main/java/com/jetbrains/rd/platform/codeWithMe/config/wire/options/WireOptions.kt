// Stand-in for the remote-development wire options: no settings are read here, so each option holds its neutral value.
package com.jetbrains.rd.platform.codeWithMe.config.wire.options

import kotlin.time.Duration

class WireOption<T>(val value: T)

object WireOptions {
  fun checkPeriod(): WireOption<Duration> = WireOption(Duration.ZERO)

  fun sizeLimit(): WireOption<Long> = WireOption(0L)
}
