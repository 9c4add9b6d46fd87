// Stand-in for the remote-development backend: the host user's settings; the name is the system user's.
package com.jetbrains.rdserver

object BackendUserSettings {
  val hostUserName: String
    get() = System.getProperty("user.name")
}
