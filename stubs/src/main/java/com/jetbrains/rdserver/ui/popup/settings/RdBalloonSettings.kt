// Stand-in for the remote-development backend: a balloon's content and title, and its protocol settings.
package com.jetbrains.rdserver.ui.popup.settings

import com.jetbrains.rd.ide.model.BeBalloonSettings
import javax.swing.JComponent

class RdBalloonSettings(val content: JComponent, var title: String?) {
  fun toBeModel(): BeBalloonSettings = BeBalloonSettings(title)
}
