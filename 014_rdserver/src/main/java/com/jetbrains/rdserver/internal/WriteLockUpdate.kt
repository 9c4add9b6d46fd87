/*
 * Sends the write-lock holders collected by a WriteLocksListener to the session's protocol model
 * as a single event, then empties the listener's collections for the next batch.
 */
package com.jetbrains.rdserver.internal

import com.intellij.util.ui.update.Update
import com.jetbrains.rd.ide.model.WriteLockInfo
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.core.getProtocolModel

class WriteLockUpdate(private val monitor: BackendWriteLocksMonitor, private val listener: WriteLocksListener) : Update("") {
    override fun run() {
        // Returns early only when controlFlags() is null and the monitor's lifetime has ended; a
        // non-null controlFlags() still sends.
        if (WriteLocksListener.controlFlags() == null && monitor.serviceLifetime.isNotAlive) return
        monitor.session.getProtocolModel().writeLockAcquired.fire(WriteLockInfo(listener.uniqueHoldersMap.values.toList(), listener.holdersSequence))
        listener.uniqueHoldersMap.clear()
        listener.holdersSequence.clear()
    }
}
