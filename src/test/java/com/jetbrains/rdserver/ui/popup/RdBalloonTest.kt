/*
 * Shows two RdBalloons on a client app session and watches the beBalloons map of the popup model
 * host. The map gets one entry per shown balloon, carrying its settings title, in show order. One
 * balloon is hidden on the backend and the other's entry is removed from the map. Both paths empty
 * the map and leave each balloon faded out and disposed.
 */
package com.jetbrains.rdserver.ui.popup

import com.intellij.ide.plugins.HostLoader
import com.intellij.openapi.ui.popup.Balloon
import com.intellij.ui.awt.RelativePoint
import com.jetbrains.rdserver.ui.popup.settings.RdBalloonSettings
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.awt.Point
import java.nio.file.Path
import javax.swing.JPanel

class RdBalloonTest {
  @Test
  fun balloonIsSentAndFadesOutWhenHiddenOrRemovedByTheClient(@TempDir dir: Path) {
    val session = HostLoader(dir).load().clientAppSession
    val balloons = BackendPopupModelHost.getInstance(session).uiModel.beBalloons
    val hidden = RdBalloon(session, RdBalloonSettings(JPanel(), "Hidden"))
    val removed = RdBalloon(session, RdBalloonSettings(JPanel(), "Removed"))

    hidden.show(RelativePoint(JPanel(), Point(1, 2)), Balloon.Position.above)
    removed.show(RelativePoint(JPanel(), Point(3, 4)), Balloon.Position.below)
    assertEquals(listOf("Hidden", "Removed"), balloons.values.map { it.settings.title })
    assertFalse(hidden.wasFadedOut() || removed.wasFadedOut())

    hidden.hide(true)
    // After hide(true) only the second balloon's entry is left, so single() finds it. Removing
    // that key is the client-side removal the test name refers to.
    balloons.keys.single().let { balloons.remove(it) }

    assertTrue(balloons.isEmpty())
    assertTrue(hidden.wasFadedOut() && hidden.isDisposed)
    assertTrue(removed.wasFadedOut() && removed.isDisposed)
  }
}
