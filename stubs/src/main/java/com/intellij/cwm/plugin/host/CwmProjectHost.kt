// Stand-in for the remote-collaboration host: no connection manager runs here.
package com.intellij.cwm.plugin.host

import com.intellij.openapi.project.Project

class CwmProjectHost {
  val connectionManager: Any? = null

  companion object {
    fun getInstance(project: Project): CwmProjectHost = CwmProjectHost()
  }
}
