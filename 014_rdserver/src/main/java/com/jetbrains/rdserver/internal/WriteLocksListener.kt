package com.jetbrains.rdserver.internal

import com.intellij.openapi.application.ApplicationListener
import com.intellij.util.ui.update.MergingUpdateQueue

class WriteLocksListener(private val monitor: BackendWriteLocksMonitor) : ApplicationListener {
    val uniqueHoldersMap: MutableMap<String, String> = LinkedHashMap()
    val holdersSequence: MutableList<String> = ArrayList()
    private val updates = MergingUpdateQueue("WriteLocksListener", 100, true, null)

    // Each write action's holder, named by the action's class, is kept until the queued update sends it to the client.
    override fun writeActionStarted(action: Any) {
        val holder = action.javaClass.name
        uniqueHoldersMap[holder] = holder
        holdersSequence.add(holder)
    }

    override fun writeActionFinished(action: Any) {
        updates.queue(WriteLockUpdate(monitor, this))
    }

    companion object {
        /** The normal path: no control flags are set. */
        fun controlFlags(): Any? = null
    }
}
