package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener

class WriteLocksListener(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
  val uniqueHoldersMap: MutableMap<String, String> = LinkedHashMap()
  val holdersSequence: MutableList<String> = ArrayList()

  companion object {
    /** The normal path: no control flags are set. */
    fun controlFlags(): Any? = null
  }
}
