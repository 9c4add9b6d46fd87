/*
 * Attaches a WriteLocksListener for one client project session, waiting until the project has
 * finished initializing. The listener receives this monitor, and the monitor is also the
 * listener's parent disposable.
 */
package com.jetbrains.rdserver.internal

import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.startup.StartupManager
import com.intellij.util.getApplication
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.lifetime.isNotAlive

class BackendWriteLocksMonitor(internal val session: ClientProjectSession) : LifetimedService() {

    init {
        // Registers the write-lock listener once the project is ready, unless the service is already gone.
        StartupManager.getInstance(session.project).runWhenProjectIsInitialized {
            // Any non-null result from controlFlags() skips registration entirely.
            if (WriteLocksListener.controlFlags() != null) return@runWhenProjectIsInitialized
            if (serviceLifetime.isNotAlive) return@runWhenProjectIsInitialized
            // The second argument ties the listener's removal to this service's disposal.
            getApplication().addApplicationListener(
                WriteLocksListener(
                    this
                ), this
            )
        }
    }

}
