// Stand-in for the remote-development platform: a balloon position as a protocol position.
package com.jetbrains.rd.ui.bedsl.util

import com.intellij.openapi.ui.popup.Balloon
import com.jetbrains.ide.model.uiautomation.BePosition

object BeUtil {
  fun toBePosition(position: Balloon.Position?): BePosition = when (position) {
    Balloon.Position.atLeft -> BePosition.LEFT
    Balloon.Position.atRight -> BePosition.RIGHT
    Balloon.Position.below -> BePosition.BOTTOM
    else -> BePosition.TOP
  }
}
