// Stand-in for the remote-development platform: the connection layer's coroutine scope and dispatcher.
package com.jetbrains.rd.platform.codeWithMe.common.coroutines

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class CoroutineSupport private constructor() {
  private val scope = CoroutineScope(SupervisorJob())

  fun scope(): CoroutineScope = scope

  companion object {
    private val shared = CoroutineSupport()

    fun instance(): CoroutineSupport = shared

    fun dispatcher(): CoroutineDispatcher = Dispatchers.IO
  }
}
