// Stand-in for the thin client's unattended-host control: no unattended session is open here.
package com.jetbrains.thinclient.unattendedHost

import com.jetbrains.codeWithMe.model.RemoteControlSession
import com.jetbrains.rd.util.reactive.Property

class ThinClientUnattendedHostControlHost {
  class ControlSession(val model: ControlModel?)

  class ControlModel(val session: Property<RemoteControlSession?>)

  val session: Property<ControlSession?> = Property(null)

  companion object {
    val instance: ThinClientUnattendedHostControlHost = ThinClientUnattendedHostControlHost()
  }
}
