// Stand-in for the thin client's pixel UI: the client service, panels, renderer and local-component binders; no backend draws here.
package com.jetbrains.thinclient.lux

import com.jetbrains.rd.platform.codeWithMe.stats.wire.WireStats

class LuxClientService {
  /** No wire statistics are gathered here. */
  val wireStats: WireStats? = null

  companion object {
    private val instance = LuxClientService()

    fun getInstance(): LuxClientService = instance
  }
}
