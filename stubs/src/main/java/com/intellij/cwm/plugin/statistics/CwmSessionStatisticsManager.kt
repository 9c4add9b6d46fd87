// Stand-in for the remote-collaboration statistics: counts the guests connected to the project.
package com.intellij.cwm.plugin.statistics

import com.intellij.openapi.components.Service

@Service(Service.Level.PROJECT)
class CwmSessionStatisticsManager {
  var currentGuestsCount: Int = 0
    private set

  fun guestConnected() {
    currentGuestsCount++
  }

  fun guestDisconnected() {
    currentGuestsCount--
  }
}
