// Stand-in for the remote-development backend: not in unattended mode here.
package com.jetbrains.rdserver.unattendedHost

class UnattendedHostManager {
  val isUnattendedMode: Boolean = false

  companion object {
    fun getInstance(): UnattendedHostManager = UnattendedHostManager()
  }
}
