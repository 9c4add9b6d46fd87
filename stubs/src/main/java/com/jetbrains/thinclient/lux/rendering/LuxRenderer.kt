// Stand-in for the thin client's pixel UI: the renderer of a panel's backend bitmap; no bitmap comes here, so it draws nothing.
package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxGraphics
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.Graphics2D

interface LuxRendererListener

class LuxRenderer(lifetime: Lifetime, panel: LuxFrontendPanel, graphics: LxGraphics) {
  val listeners: MutableList<LuxRendererListener> = mutableListOf()

  val bitmapSizeInBytes: Long = 0

  fun updateRenderer() {
  }

  fun draw(g: Graphics2D) {
  }
}
