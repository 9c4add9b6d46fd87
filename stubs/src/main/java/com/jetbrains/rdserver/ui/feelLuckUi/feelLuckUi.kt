// Stand-in for the remote-development backend: runs UI work under an interaction marker; with no remote UI here the work just runs.
package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession

open class FeelLuckyUiMarker

class BeControlsFeelLuckyUiMarker : FeelLuckyUiMarker()

class BackendFeelLuckyUiHelper private constructor() {
  fun <T> executeWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> T): T = action()

  fun tryExecuteWithUiInteractionMarker(marker: FeelLuckyUiMarker, action: () -> Unit) = action()

  fun <T> allowComponentPopup(action: () -> T): T = action()

  companion object {
    private val instance = BackendFeelLuckyUiHelper()

    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper = instance
  }
}
