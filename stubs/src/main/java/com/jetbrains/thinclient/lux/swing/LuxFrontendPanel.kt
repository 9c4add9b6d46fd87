// Stand-in for the thin client's pixel UI: the Swing panel a backend panel is drawn in.
package com.jetbrains.thinclient.lux.swing

import javax.swing.JPanel

open class LuxFrontendPanel(val luxId: String) : JPanel(null) {
  interface LuxComponentSignalListener {
    fun signalReceived(name: String, payload: Any?)

    fun signalSent(name: String, payload: Any?)
  }
}
