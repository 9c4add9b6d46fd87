// Stand-in for the thin client's pixel UI: the panel's resize and parent listeners (nothing follows here).
package com.jetbrains.thinclient.lux.adapter

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel
import java.awt.event.ComponentAdapter
import java.awt.event.HierarchyEvent
import java.awt.event.HierarchyListener

class LuxPanelResizeListener(private val panel: LuxFrontendPanel) : ComponentAdapter()

class LuxPanelParentListener(private val lifetime: Lifetime, private val panel: LuxFrontendPanel) : HierarchyListener {
  override fun hierarchyChanged(e: HierarchyEvent) {
  }
}
