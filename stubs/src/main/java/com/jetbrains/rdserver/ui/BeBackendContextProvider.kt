// Stand-in for the remote-development backend: placing a popup at a point needs the client's component ids, so no context is found here.
package com.jetbrains.rdserver.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.ide.model.uiautomation.BePosition
import com.jetbrains.rd.ide.model.BePopupPositionContext
import java.awt.Dimension

object BeBackendContextProvider {
  fun getPointContext(session: ClientAppSession, point: RelativePoint, preferredSize: Dimension? = null, position: BePosition? = null): BePopupPositionContext? =
    null
}
