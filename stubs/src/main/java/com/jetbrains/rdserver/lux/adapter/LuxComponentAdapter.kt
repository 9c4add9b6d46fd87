// Stand-in for the remote-development backend: a window's pixel-UI adapter; it keeps its window, session and disposable, and collects no drawing here.
package com.jetbrains.rdserver.lux.adapter

import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import java.awt.Window

class LuxComponentAdapter(val window: Window, val session: ClientAppSession?, val disposable: Disposable) {
  fun drawOperationsCollected(): Int = 0

  fun isBound(): Boolean = false

  fun flush() {}
}
