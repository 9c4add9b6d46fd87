/*
 * Shows a remote user's name as a centered Swing label, colored with that user's marker attributes
 * and filling its own background.
 */
package com.intellij.cwm.plugin.common.carets

import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.util.ui.StartupUiUtil

import java.awt.Graphics

import javax.swing.JLabel
import javax.swing.SwingConstants

internal class UsernameComponent(caret: RemoteCaret) : JLabel(caret.userName, SwingConstants.CENTER) {
  init {
    // The surrounding spaces widen the filled background past the text edges.
    text = " ${caret.userName} "
    val attributes = CodeWithMeColors.getMarkerAttributes(caret.getData().user)
    background = attributes.backgroundColor
    // Without a marker foreground, the label keeps its default text color.
    if (attributes.foregroundColor != null) foreground = attributes.foregroundColor
    font = StartupUiUtil.getLabelFont().deriveFont(attributes.fontType)
  }

  override fun paintComponent(g: Graphics) {
    // A JLabel is non-opaque by default, so the background is filled here before the text is
    // drawn.
    g.color = background
    g.fillRect(0, 0, width, height)
    super.paintComponent(g)
  }
}
